/*
 * Polls the order status every three seconds while the coroutine is active and the order is not
 * yet paid. Once the status reads "paid", it saves any non-empty member info and fresh access
 * data, shows the success state on the main thread, waits 1.5 s, then closes the screen. A failed
 * request leaves paid false, so the next round retries.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.api.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Polls the order status every 3 s until it is paid, then stores the access data and closes the screen. */
suspend fun PayActivity.paymentPollCoroutine() {
        // A null Job also passes this check, because only an explicit false stops the loop.
        while (kotlin.coroutines.coroutineContext[Job]?.isActive != false && !paid) {
            delay(3000)
            try {
                val r = UpukApiClient.orderStatus(orderId)
                if (r.optString("status", "") == "paid") {
                    paid = true
                    r.optJSONObject("member_info")?.takeIf { it.length() > 0 }
                        ?.let { SessionStore.saveMember(it) }
                    val access = UpukApiClient.getAccessRaw()
                    SessionStore.saveAccess(access)
                    withContext(Dispatchers.Main) {
                        PaySuccessUiUpdate()
                    }
                    delay(1500)
                    withContext(Dispatchers.Main) {
                        payFinishCoroutine()
                    }
                    break
                }
            } catch (_: Throwable) {}
        }
}
