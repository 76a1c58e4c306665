package cn.solnelin.upuktv.ui

import android.view.View
import android.widget.Toast

/** Hides the progress view, reports the check-in result and repaints the coins. */
fun MemberActivity.showMemberCheckinResult(o: org.json.JSONObject) {
            progress.visibility = View.GONE
            // A missing field gives 0, so only an explicit 1 counts as already checked in.
            val already = o.optInt("already") == 1
            // A non-empty msg from the server wins; otherwise local text is chosen by the already
            // flag.
            val msg = o.optString("msg").ifEmpty {
                if (already) "بۈگۈن ئاللىبۇرۇن يوقلىما قىلدىڭىز" else "يوقلىما تامام!"
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            // Runs for both outcomes.
            paintCoins(o)
}
