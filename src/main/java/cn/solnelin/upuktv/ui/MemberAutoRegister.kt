/*
 * Auto-registers this device, stores the returned member and access data, then refreshes the
 * member screen on the main thread.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.api.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MemberActivity.memberAutoRegister(after: (() -> Unit)?) {
    try {
        val did = SessionStore.deviceId()
        val reg = UpukApiClient.regAuto(did)
        // The member is saved only when the response is ok and has a member object.
        reg.optJSONObject("member")?.takeIf { reg.optBoolean("ok") }
           ?.let { SessionStore.saveMember(it) }
        val access = UpukApiClient.getAccessRaw()
        SessionStore.saveAccess(access)
        // An empty member in the access response keeps the one saved from registration.
        access.optJSONObject("member")?.takeIf { it.length() > 0 }
              ?.let { SessionStore.saveMember(it) }
        withContext(Dispatchers.Main) { refreshThen(after) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { hideMemberProgressOnError() }
    }
}
