/*
 * Shows a single-choice dialog listing the given sources, with the current one checked, and
 * reloads the listing when one is picked. An empty list only shows a toast. onSourceClicked takes
 * the dialog and the chosen index, stores that source's id in UpukApiClient.currentSrc and loads
 * page one in free or regular mode.
 */
@file:JvmName("SourcePickerCoroutine")
package cn.solnelin.upuktv.ui

import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import cn.solnelin.upuktv.R
import cn.solnelin.upuktv.ad.SourceItem
import cn.solnelin.upuktv.api.UpukApiClient

/** Shows the source chooser and reloads the listing with the picked source. */
fun MainActivity.sourcePickerCoroutine(list: List<SourceItem>) {
    if (list.isEmpty()) {
        Toast.makeText(this, "⚠ مەنبە تېپىلمىدى", Toast.LENGTH_SHORT).show()
        return
    }
    val names: Array<CharSequence> = list.map { it.name }.toTypedArray()
    // Ids are compared as strings with currentSrc; if nothing matches, the first item is checked.
    val curIdx = list.indexOfFirst { it.id.toString() == UpukApiClient.currentSrc }.let { if (it >= 0) it else 0 }
    val builder = AlertDialog.Builder(this)
    builder.setTitle("🔄 مەنبە ئالماشتۇرۇش")
    // Single-choice list: items, click listener, checked index.
    builder.setSingleChoiceItems(names, curIdx, DialogClickListener(this, list))
    builder.setNegativeButton(getString(R.string.back), null)
    builder.show()
}

fun onSourceClicked(list: List<SourceItem>, activity: MainActivity, d: DialogInterface, i: Int) = with(activity) {
        d.dismiss()
        // The index i must lie within list, or this throws.
        val src = list[i]
        UpukApiClient.currentSrc = src.id.toString()
        Toast.makeText(this, "✅ مەنبە: " + src.name, Toast.LENGTH_SHORT).show()
        // The page resets to 1 because the new source's page count can differ from the old one.
        page = 1
        if (freeMode) loadFree() else loadCurrent()
}
