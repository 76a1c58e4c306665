package cn.solnelin.upuktv.ui

import android.content.DialogInterface
import android.widget.Toast
import cn.solnelin.upuktv.ad.SourceItem
import cn.solnelin.upuktv.api.ApiClient

/** Shows the source chooser and reloads the listing with the picked source. */
fun MainActivity.sourcePickerCoroutine(list: List<SourceItem>) {
    // With nothing to choose, only a notice is shown and no dialog is built.
    if (list.isEmpty()) {
        Toast.makeText(this, "⚠ مەنبە تېپىلمىدى", Toast.LENGTH_SHORT).show()
        return
    }
    val names: Array<CharSequence> = list.map { it.name }.toTypedArray()
    // Falls back to the first entry when the current source is not in the list.
    val curIdx = list.indexOfFirst { it.id.toString() == ApiClient.currentSrc }.let { if (it >= 0) it else 0 }
    val builder = f.m_2(this)
    builder.k("🔄 مەنبە ئالماشتۇرۇش")
    // Single-choice list: items, click listener, checked index.
    val params = builder.c as f.i_2
    params.m = names
    params.o = DialogInterface.OnClickListener { d, i ->
        d.dismiss()
        // i indexes list directly because names was built from it in the same order.
        val src = list[i]
        ApiClient.currentSrc = src.id.toString()
        Toast.makeText(this, "✅ مەنبە: " + src.name, Toast.LENGTH_SHORT).show()
        // Back to page 1, since the new source may have fewer pages.
        page = 1
        if (freeMode) loadFree() else loadCurrent()
    }
    params.r = curIdx
    params.q = true
    builder.i(getString(w0.g_2.back), null)
    builder.m()
}
