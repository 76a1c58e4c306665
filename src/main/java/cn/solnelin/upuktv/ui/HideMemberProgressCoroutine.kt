/*
 * Sets the member screen's progress view to GONE, freeing its layout space.
 */
package cn.solnelin.upuktv.ui

import android.view.View

internal fun MemberActivity.hideMemberProgressCoroutine() { progress.visibility = View.GONE }
