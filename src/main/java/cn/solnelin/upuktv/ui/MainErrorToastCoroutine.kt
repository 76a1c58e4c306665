package cn.solnelin.upuktv.ui

import android.widget.Toast

/** Tells the user that the source list could not be read. */
fun MainActivity.mainErrorToastCoroutine() {
        // Only a short toast; the current listing stays as it is.
        Toast.makeText(this, "⚠ مەنبە تىزىمى ئوقۇلمىدى", Toast.LENGTH_SHORT).show()
}
