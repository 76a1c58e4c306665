/*
 * Shows the success status in the primary color, then hides the WeChat button, the web view, and
 * the QR overlay, image and hint.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import androidx.core.content.ContextCompat
import cn.solnelin.upuktv.R

internal fun PayActivity.PaySuccessUiUpdate() {
    tvStatus.text = "✅ تۆلەم مۇۋەپپەقىيەتلىك — ئەزالىق ئېچىلدى!"
    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.upuk_primary))
    btnOpenWx.visibility  = View.GONE
    payWeb.visibility     = View.GONE
    qrOverlay.visibility  = View.GONE
    qrImg.visibility      = View.GONE
    tvQrHint.visibility   = View.GONE
}
