package cn.solnelin.upuktv.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.solnelin.upuktv.AppConfig
import cn.solnelin.upuktv.R

/** Web page: the web player (url and title extras) or, opened without a url, the backend's /tv/dl/ folder. */
class WebActivity : AppCompatActivity() {

    private lateinit var web: WebView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        web = findViewById(R.id.web)
        progress = findViewById(R.id.progress)
        // tvTitle is optional in the layout. A missing view or a missing title extra leaves it
        // unchanged.
        intent.getStringExtra("title")?.let { findViewById<TextView?>(R.id.tvTitle)?.text = it }
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        // Setting any client keeps link navigation inside this WebView. This one also handles the
        // progress bar.
        web.webViewClient = ProgressHidingWebClient(progress)
        web.loadUrl(intent.getStringExtra("url") ?: "${AppConfig.BASE()}/tv/dl/")
    }

    /** Back goes back in the page first; at its first page it leaves. */
    override fun onBackPressed() {
        if (web.canGoBack()) web.goBack() else super.onBackPressed()
    }
}
