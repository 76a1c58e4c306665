/*
 * Shows a failure status text and hides the progress indicator.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun PayActivity.PayFailedUiUpdate() {
    tvStatus.text = "تور خاتالىقى — قايتا سىناڭ"
    progress.visibility = View.GONE
}
