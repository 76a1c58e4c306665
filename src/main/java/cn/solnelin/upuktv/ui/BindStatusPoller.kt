/*
 * Polls the QR binding status every two seconds and hands each reply to BindStatusUpdater on the
 * main thread. Polling stops when the scope's job is no longer active or when the activity's
 * bindToken no longer matches this token.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BindStatusPoller(private val activity: MemberActivity, private val token: String) {
    suspend fun run(scope: CoroutineScope) {
        while (true) {
            val job = scope.coroutineContext[Job]
            if (job != null && !job.isActive) break
            // BindStatusUpdater sets bindToken to null on "bound" or "expired", so the loop ends
            // at this check in the next round.
            if (activity.bindToken != token) break

            delay(2000)

            // Request and update errors are swallowed, so a failed round just tries again after
            // the next delay.
            try {
                val resp = UpukApiClient.qrStatus(token)
                try {
                    val status = resp.optString("status", "")
                    val member = resp.optJSONObject("member")

                    withContext(Dispatchers.Main, { BindStatusUpdater(activity, status, member, resp).run() })

                } catch (t: Throwable) {}
            } catch (t: Throwable) {}
        }
    }
}
