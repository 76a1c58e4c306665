/*
 * WebViewClient that hides a given ProgressBar when a page finishes loading.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressHidingWebClient extends WebViewClient {
    final ProgressBar progress;

    public ProgressHidingWebClient(ProgressBar progressBar) {
        this.progress = progressBar;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // Null arguments throw here before the progress bar is touched.
        Intrinsics.checkNotNullParameter(webView, "v");
        Intrinsics.checkNotNullParameter(str, "url");
        // Every finished page sets GONE, and nothing here makes the bar visible again.
        this.progress.setVisibility(View.GONE);
    }
}
