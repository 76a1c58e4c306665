package cn.solnelin.upuktv.ui

import org.json.JSONObject

/**
 * Passes the JSON straight to paintCoins with no checks of its own.
 */
private fun MemberActivity.paintCoinsTask(o: JSONObject) {
    paintCoins(o)
}
