/*
 * Passes the coins JSON straight to paintCoins on the member screen.
 */
package cn.solnelin.upuktv.ui

import org.json.JSONObject

internal fun MemberActivity.paintCoinsTask(o: JSONObject) {
    paintCoins(o)
}
