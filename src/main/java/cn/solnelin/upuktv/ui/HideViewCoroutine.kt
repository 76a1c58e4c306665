/*
 * Sets the view GONE, so it is removed from layout, not just made invisible.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun hideView(box: View) { box.visibility = View.GONE }
