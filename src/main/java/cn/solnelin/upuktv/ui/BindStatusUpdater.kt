/*
 * Applies one bind-status reply to the status line in the bind dialog. A "bound" reply saves the
 * session, refreshes the activity, waits 800 ms and then clears bindToken and closes the dialog.
 * "expired" clears bindToken but leaves the dialog open, "scanned" only changes the text, and any
 * other status does nothing.
 */
package cn.solnelin.upuktv.ui

import android.widget.TextView
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.api.SessionStore
import kotlinx.coroutines.delay
import org.json.JSONObject

class BindStatusUpdater(private val activity: MemberActivity, private val status: String?, private val member: JSONObject?, private val response: JSONObject) {
    suspend fun run() {
        val d = activity.bindDialog
        val statusView = d?.findViewById<TextView>(R.id.bindStatus)
        when (status) {
            "bound" -> {
                // Session data is saved only when member has at least one key; an empty or missing
                // member still takes the rest of the "bound" path.
                if (member != null && member.length() > 0) {
                    SessionStore.saveMember(member)
                    // Falls back to the whole response when it has no "access" object.
                    SessionStore.saveAccess(response.optJSONObject("access") ?: response)
                }
                statusView?.setText("🎉 \u0628\u0627\u063A\u0644\u0627\u0634 \u0645\u06C7\u06CB\u06D5\u067E\u067E\u06D5\u0642\u0649\u064A\u06D5\u062A\u0644\u0649\u0643!")
                activity.refresh()
                delay(800)
                activity.bindToken = null
                d?.dismiss()
            }
            "scanned" -> statusView?.setText("\u2705 \u0633\u0649\u0643\u0627\u0646\u0646\u06D0\u0631\u0644\u0627\u0646\u062F\u0649\u2026 \u0626\u06C8\u0646\u062F\u0649\u062F\u0627\u0631\u062F\u0627 \u0628\u0627\u063A\u0644\u0627\u0634\u0646\u0649 \u062A\u06D5\u0633\u062A\u0649\u0642\u0644\u0627\u06AD")
            "expired" -> {
                statusView?.setText("\u23F0 \u0643\u0648\u062F\u0646\u0649\u06AD \u06CB\u0627\u0642\u062A\u0649 \u062A\u0648\u0634\u062A\u0649 \u2014 \u0642\u0627\u064A\u062A\u0627 \u0633\u0649\u0646\u0627\u06AD")
                activity.bindToken = null
            }
        }
    }
}
