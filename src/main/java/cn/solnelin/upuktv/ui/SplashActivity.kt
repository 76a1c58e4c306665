package cn.solnelin.upuktv.ui

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.res.PlayUrlResolver
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.ad.AdConfigLoader
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.engine.ErrorDispatcher
import cn.solnelin.upuktv.engine.PreparedDispatcher
import cn.solnelin.upuktv.update.VersionInfo
import cn.solnelin.upuktv.util.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Launcher: setup (StartSplash.kt), the open ad, then the home screen. */
class SplashActivity : AppCompatActivity() {

    lateinit var adCountdown: TextView
    private lateinit var adContainer: View
    private lateinit var adVideoView: VideoView
    private lateinit var adImage: ImageView
    private var upd: VersionInfo? = null
    private var timer: AdCountdownTimer? = null
    /**
     * Guards goMain. The timer, skip, video error and no-ad path can each call it, but only the
     * first call proceeds.
     */
    private var gone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        adContainer = findViewById(R.id.adContainer)
        adVideoView = findViewById(R.id.adVideoView)
        adImage = findViewById(R.id.adImage)
        adCountdown = findViewById(R.id.adCountdown)
        findViewById<View>(R.id.adSkip).setOnClickListener { goMain() }
        // Setup runs on IO. startSplash switches to Main only for showOpenAd.
        lifecycleScope.launch(Dispatchers.IO) { startSplash() }
    }

    /** Registers the device when no member is stored; a failed registration does not stop the start. */
    suspend fun ensureMember() {
        if (SessionStore.memberCode().isNotEmpty()) return
        try {
            val reg = UpukApiClient.regAuto(SessionStore.deviceId())
            val m = reg.optJSONObject("member")
            if (reg.optBoolean("ok") && m != null) SessionStore.saveMember(m)
        } catch (_: Throwable) { }
    }

    /** Shows the open ad for its seconds when one is configured, else goes straight on. */
    fun showOpenAd(upd: VersionInfo?) {
        this.upd = upd
        val cfg = AdConfigLoader.config
        if (cfg == null || !cfg.splashEnabled || cfg.splashVideo.isEmpty()) { goMain(); return }
        val url = PlayUrlResolver.abs(cfg.splashVideo)
        adContainer.visibility = View.VISIBLE
        // Same rule as the player's ad overlay: video by extension or upload path, else an image.
        if (url.endsWith(".mp4") || url.endsWith(".m3u8") || url.endsWith(".mov") || url.contains("/uploads/v_", ignoreCase = true)) {
            adVideoView.visibility = View.VISIBLE
            adVideoView.setOnPreparedListener(PreparedDispatcher(2, this))
            adVideoView.setOnErrorListener(ErrorDispatcher(2, this))
            adVideoView.setVideoPath(url)
            adVideoView.start()
        } else {
            adImage.visibility = View.VISIBLE
            ImageLoader.loadUrl(adImage, url)
        }
        // The timer starts with the media, not when it is ready, so slow loading uses up ad time.
        // Example: splashSeconds 5 gives 5,000 ms.
        timer = AdCountdownTimer(this, cfg.splashSeconds * 1000L).also { it.start() }
    }

    /** To the home screen once, whichever of timer, skip, video error or no ad comes first. */
    fun goMain() {
        if (gone) return
        gone = true
        // Stops further ticks. A late finish would return early on gone anyway.
        timer?.cancel()
        val i = Intent(this, MainActivity::class.java)
        // Update info from the check is passed on. With no update, these extras are absent.
        upd?.let {
            i.putExtra("update_version", it.version)
            i.putExtra("update_apk", it.apk)
            i.putExtra("update_note", it.note)
            i.putExtra("update_force", it.force)
        }
        startActivity(i)
        // finish() keeps the splash out of the back stack.
        finish()
    }

    companion object {
        /** The ad video loops until the countdown ends. */
        @JvmStatic fun onAdVideoPrepared(a: SplashActivity, mp: MediaPlayer) {
            mp.isLooping = true
            a.adVideoView.start()
        }

        @JvmStatic fun onAdVideoError(a: SplashActivity, mp: MediaPlayer, what: Int, extra: Int): Boolean {
            // Any playback error skips the ad. Returning true marks the error handled, so no
            // completion callback follows.
            a.goMain()
            return true
        }
    }
}
