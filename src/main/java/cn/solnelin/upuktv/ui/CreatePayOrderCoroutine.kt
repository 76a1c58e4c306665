/*
 * Creates a pay order for a plan, fetches its WeChat Native pay code URL, shows the QR code on the
 * main thread, then polls the order status.
 */
package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.api.UpukApiClient
import cn.solnelin.upuktv.api.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PayActivity.CreatePayOrderCoroutine(planId: Int) {
    try {
        val memberCode = SessionStore.memberCode()
        val order = UpukApiClient.orderNew(memberCode, planId)
        // A failed order response goes to PayStatusCoroutine and returns before any pay request is
        // made.
        if (!order.optBoolean("ok")) {
            withContext(Dispatchers.Main) { PayStatusCoroutine(order) }
            return
        }
        orderId = order.optString("order_id", "")

        // 拉取微信 Native 支付二维码
        val pay = UpukApiClient.orderWxPay(orderId)
        if (!pay.optBoolean("ok")) {
            withContext(Dispatchers.Main) { ShowPayMessage(pay) }
            return
        }
        codeUrl = pay.optString("code_url", "")

        // 切回主线程显示二维码，然后轮询订单状态
        withContext(Dispatchers.Main) { ShowPayCoroutine() }
        pollStatus()
    } catch (e: Throwable) {
        // A throw from any step, including pollStatus, ends in the failure status UI.
        withContext(Dispatchers.Main) { PayFailedUiUpdate() }
    }
}
