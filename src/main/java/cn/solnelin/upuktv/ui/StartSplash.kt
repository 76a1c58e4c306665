/*
 * Runs splash setup in sequence (session, membership, ad config, update check), then shows the
 * open ad with the update result on the main thread.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.ad.AdConfigLoader
import cn.solnelin.upuktv.api.SessionStore
import cn.solnelin.upuktv.update.UpdateChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SplashActivity.startSplash() {
    SessionStore.init(this)
    ensureMember()
    AdConfigLoader.load()
    val upd = UpdateChecker.check("2026.55")
    // 回到主线程展示开屏广告
    withContext(Dispatchers.Main) { showOpenAd(upd) }
}
