/*
 * Fetches plans on the caller's dispatcher, then switches to Main for every view change. On
 * success it calls only paintPlans. On any Throwable it calls only hideMemberProgress, so the
 * failure path never paints plans.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPlans(activity: MemberActivity) {
        try {
            val plans = UpukApiClient.getPlans()
            withContext(Dispatchers.Main) {
                activity.paintPlans(plans)
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                activity.hideMemberProgress()
            }
        }
    
}
