package cn.solnelin.upuktv.api

import cn.solnelin.upuktv.AppConfig
import org.json.JSONObject

/** 订单状态（/tv/api/order/status?order_id=）：status、member_info。 */
suspend fun orderStatusFetch(orderId: String): JSONObject =
    JSONObject(UpukApiClient.getText("${AppConfig.BASE()}/tv/api/order/status?order_id=" + UpukApiClient.enc(orderId)))
