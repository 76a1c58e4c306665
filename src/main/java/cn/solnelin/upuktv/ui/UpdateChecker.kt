package cn.solnelin.upuktv.ui

import cn.solnelin.upuktv.R

class UpdateChecker(private val activity: MainActivity) {
    suspend fun run() {
        // Passes the current version string; a null result means no update is available.
        val info = cn.solnelin.upuktv.update.UpdateChecker.check("2026.55")
        if (info != null) activity.showUpdateDialog(info)
        else {
            val builder = f.m_2(activity)
            // message, positive button text and its (absent) listener
            val params = builder.c as f.i_2
            params.f = activity.getString(R.string.no_new_version)
            params.g = params.a.getText(android.R.string.ok)
            // A null listener means pressing OK only dismisses the dialog.
            params.h = null
            builder.m()
        }
    }
}
