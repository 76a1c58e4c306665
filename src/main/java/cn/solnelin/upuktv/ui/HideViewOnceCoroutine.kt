/*
 * Sets the view GONE in the same way as hideView, and calling it again changes nothing.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun hideViewOnce(box: View) { box.visibility = View.GONE }
