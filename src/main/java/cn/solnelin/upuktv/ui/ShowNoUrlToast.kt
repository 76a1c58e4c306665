/*
 * Shows a long toast with the no_url string on the player screen.
 */
package cn.solnelin.upuktv.ui

import android.widget.Toast
import cn.solnelin.upuktv.R

internal fun PlayerActivity.showNoUrlToast() {
    Toast.makeText(this, R.string.no_url, Toast.LENGTH_LONG).show()
}
