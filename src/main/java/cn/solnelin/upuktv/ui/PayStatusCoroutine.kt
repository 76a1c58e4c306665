/*
 * Puts the response msg, or a fixed fallback text, into tvStatus and hides progress.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import org.json.JSONObject

/** 显示服务端提示（默认为下单失败）并隐藏进度条。 */
fun PayActivity.PayStatusCoroutine(r: JSONObject) {
    tvStatus.text = r.optString("msg", "زاكاز قۇرۇش مەغلۇپ بولدى")
    progress.visibility = View.GONE
}
