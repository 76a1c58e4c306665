/*
 * Registers this device automatically, then fetches access data, saving the member profile from
 * each response into SessionStore before returning to the main thread.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 自动注册并登录：保存会员资料后回到主线程执行 after；出错则只收起进度 */
internal suspend fun FavActivity.favAutoRegister(after: (() -> Unit)?) {
    try {
        val reg = UpukApiClient.regAuto(SessionStore.deviceId())
        val m = reg.optJSONObject("member")
        // A failed or member-less registration is not treated as an error; the access request
        // still runs.
        if (reg.optBoolean("ok") && m != null) SessionStore.saveMember(m)
        val ok = UpukApiClient.getAccessRaw()
        SessionStore.saveAccess(ok)
        val m2 = ok.optJSONObject("member")
        // The access response's member replaces the one saved from registration, unless it is
        // absent or an empty object.
        if (m2 != null && m2.length() > 0) SessionStore.saveMember(m2)
        withContext(Dispatchers.Main) { hideFavProgressThen(after) }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { hideFavProgress() }
    }
}
