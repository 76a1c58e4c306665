/*
 * Fills MemberActivity's QR binding view once the QR request finishes: hides the progress
 * indicator, shows the QR bitmap and code, and sets a status line.
 */
package cn.solnelin.upuktv.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref

/** MemberActivity.kt ئىچىدىن ئايرىلدى — QR ئەھۋالنى يېڭىلاشنى كۆرۈنۈشكە جايلاش */
class QrStatusUpdater(
    private val activity: MemberActivity,
    private val bmp: Ref.ObjectRef<Bitmap?>,
    private val iv: ImageView,
    private val tvCode: TextView,
    private val code: String,
    private val tv: TextView,
    private val status: String
) {
    fun update() {
        activity.progress.visibility = View.GONE
        val bitmap = bmp.element
        // A null bitmap hides the ImageView rather than leaving it blank.
        if (bitmap != null) iv.setImageBitmap(bitmap) else iv.visibility = View.GONE
        // An empty code clears the label.
        tvCode.text = if (code.isNotEmpty()) "🔢 كود: $code" else ""
        // Only the exact status "scanned" gets the confirm text; any other value, including empty,
        // shows the scan prompt.
        tv.text = if (status == "scanned") "✅ سىكاننېرلاندى… ئۈندىداردا باغلاشنى تەستىقلاڭ"
                 else "📱 ئۈندىداردا سىكاننېرلاپ، كىنوخانا ئەزا نامىڭىز ۋە پارولىڭىزنى يېزىپ باغلاڭ"
    }
}
