/*
 * Runs the member check-in and shows its result on the main thread; on any error it only hides the
 * progress view.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MemberActivity.memberCheckin() {
    try {
        val o = UpukApiClient.checkin()
        withContext(Dispatchers.Main) { showMemberCheckinResult(o) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { hideMemberProgress() }
    }
}
