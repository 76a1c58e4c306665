/*
 * Collapses the member screen's progress indicator so it takes no layout space.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MemberActivity.hideProgress() { progress.visibility = View.GONE }
