/*
 * Suspend extension for PayActivity that switches to the main thread to put a JSON reply's message
 * into the status view.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun PayActivity.ShowPayMessage(w: JSONObject) {
    // 显示服务端返回的提示信息，并隐藏加载进度
    withContext(Dispatchers.Main) {
        // A missing msg key falls back to the built-in default text.
        tvStatus.text = w.optString(
            "msg",
            "\u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c7\u0644\u0627\u0646\u0645\u0649\u0633\u0649 \u0642\u06c7\u0631\u06c7\u0644\u0627\u0644\u0645\u0649\u062f\u0649"
        )
        progress.visibility = View.GONE
    }
}
