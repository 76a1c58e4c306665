/*
 * Shows the outcome of a VIP redemption in FavActivity and hides its progress indicator. Success
 * toasts the granted days, stores the returned member and reloads coins; failure toasts the server
 * message.
 */
package cn.solnelin.upuktv.ui

import android.view.View
import android.widget.Toast
import cn.solnelin.upuktv.api.SessionStore
import org.json.JSONObject

/** FavActivity.kt ئىچىدىن ئايرىلدى — VIP ئالماشتۇرۇشتىن كېيىنكى ھەل قىلىش */
class VipRedeemResult(private val activity: FavActivity, private val json: JSONObject, private val coins: Int) {
    fun show() {
        activity.progress.visibility = View.GONE
        if (json.optBoolean("ok")) {
            val days = json.optInt("days", 0)
            Toast.makeText(activity, "🎉 $days كۈنلۈك VIP ئېلىندى!", Toast.LENGTH_LONG).show()
            // The member is saved only when the object is present and non-empty.
            json.optJSONObject("member")?.takeIf { it.length() > 0 }?.let { SessionStore.saveMember(it) }
            activity.loadCoins()
        } else {
            Toast.makeText(activity, json.optString("msg").ifEmpty { "مەغلۇپ بولدى" }, Toast.LENGTH_LONG).show()
            // need_login equal to 1 hands autoReg a FavRedeemCoinsTask built with the same coin
            // amount.
            if (json.optInt("need_login", 0) == 1) activity.autoReg(FavRedeemCoinsTask(activity, coins))
        }
    }
}
