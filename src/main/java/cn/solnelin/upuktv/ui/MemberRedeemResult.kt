/*
 * Handles a coin redemption reply: hides progress, then either confirms success and reloads member
 * data or reports the failure.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import android.widget.Toast
import cn.solnelin.upuktv.api.SessionStore
import org.json.JSONObject

internal fun MemberActivity.showRedeemResult(r: JSONObject, coins: Int) {
    progress.visibility = View.GONE
    if (r.optBoolean("ok")) {
        val days = r.optInt("days", 0)
        Toast.makeText(this, "\uD83C\uDF89 ${days} كۈنلۈك VIP ئېلىندى!", Toast.LENGTH_LONG).show()
        val m = r.optJSONObject("member")
        // An absent or empty member object leaves the saved session untouched.
        if (m != null && m.length() > 0) SessionStore.saveMember(m)
        refresh()
        loadCoins()
    } else {
        val msg = r.optString("msg")
        Toast.makeText(this, if (msg.isEmpty()) "مەغلۇپ بولدى" else msg, Toast.LENGTH_LONG).show()
        // A reply with need_login equal to 1 hands a task built from the same coin count to
        // autoReg.
        if (r.optInt("need_login", 0) == 1) autoReg(MemberRedeemCoinsTask(this, coins))
    }
}
