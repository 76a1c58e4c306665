/*
 * Fetches and stores access data, saves a non-empty member, checks trial expiry, then updates the
 * member badge and the weather chip.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.api.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.refreshAccess() {
    try {
        val acc = UpukApiClient.getAccessRaw()
        SessionStore.saveAccess(acc)
        val member = acc.optJSONObject("member")
        if (member != null && member.length() > 0) {
            SessionStore.saveMember(member)
        }
        withContext(Dispatchers.Main) { CheckTrialExpiredAction(acc) }
    } catch (ignored: Throwable) {}

    // 刷新会员 chip
    withContext(Dispatchers.Main) { RefreshMemberBadge() }

    // The badge and weather updates still run when the access fetch fails, because the catch above
    // swallows the error.
    loadWeatherChip()
}
