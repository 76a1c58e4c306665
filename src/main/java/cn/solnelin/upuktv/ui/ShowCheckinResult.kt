/*
 * Shows a check-in response: it hides the progress, toasts the server's message or a local
 * fallback, and repaints the coins from the same response.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import android.widget.Toast
import org.json.JSONObject

internal fun FavActivity.showCheckinResult(resp: JSONObject) {
    progress.visibility = View.GONE
    // Only the value 1 counts as already checked in; a missing field defaults to 0.
    val already = resp.optInt("already", 0) == 1
    // The fallback is used only when msg is empty, and the already flag picks which of the two
    // texts appears.
    val msg = resp.optString("msg").ifEmpty { if (already) "\u0628\u06c8\u06af\u06c8\u0646 \u0626\u0627\u0644\u0644\u0649\u0628\u06c7\u0631\u06c7\u0646 \u064a\u0648\u0642\u0644\u0649\u0645\u0627 \u0642\u0649\u0644\u062f\u0649\u06ad\u0649\u0632" else "\u064a\u0648\u0642\u0644\u0649\u0645\u0627 \u062a\u0627\u0645\u0627\u0645!" }
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    paintCoins(resp)
}
