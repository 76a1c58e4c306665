package cn.solnelin.upuktv.ui

import android.widget.TextView
import cn.solnelin.upuktv.api.AccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstallTimeTextUpdater(private val stTime: TextView, private val vip: Boolean, private val activity: MainActivity) {
    suspend fun run() {
        try {
            val st = withContext<AccessState>(Dispatchers.IO, { AccessCoroutine().run() })
            // The vip flag takes precedence over any server value; otherwise a non-empty
            // installFreeText is shown first, then the remaining time, then the fixed fallback
            // text.
            stTime.setText(if (vip) "چەكسىز" else st.installFreeText.takeIf(String::isNotEmpty)
                ?: if (st.installFreeLeft > 0) activity.humanLeft(st.installFreeLeft) else "\u062A\u0648\u0634\u062A\u0649")
        } catch (_: Throwable) {
            // Any failure while fetching, including cancellation, still leaves a visible value
            // instead of stale text.
            stTime.setText(if (vip) "چەكسىز" else "—")
        }
    }
}
