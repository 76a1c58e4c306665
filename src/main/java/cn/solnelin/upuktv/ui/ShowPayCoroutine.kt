/*
 * Lets a background coroutine run PayActivity.showPay on the main thread.
 */
package cn.solnelin.upuktv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayActivity.ShowPayCoroutine() {
    withContext(Dispatchers.Main) { showPay() }
}
