/*
 * Asks the update module's UpdateChecker, which has the same simple name and is written fully
 * qualified, about version "2026.55". It shows the update dialog when info comes back, or else an
 * OK-only dialog with the no-new-version text.
 */
package cn.solnelin.upuktv.ui

import androidx.appcompat.app.AlertDialog
import cn.solnelin.upuktv.R

class UpdateChecker(private val activity: MainActivity) {
    suspend fun run() {
        val info = cn.solnelin.upuktv.update.UpdateChecker.check("2026.55")
        if (info != null) activity.showUpdateDialog(info)
        else {
            val builder = AlertDialog.Builder(activity)
            // message, positive button text and its (absent) listener
            builder.setMessage(activity.getString(R.string.no_new_version))
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()
        }
    }
}
