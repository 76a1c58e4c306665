package cn.solnelin.upuktv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.solnelin.upuktv.R

/** On-screen Uyghur keyboard for search, worked with the remote; keys type into the attached field. */
class UyghurKeyboardView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Field the keys type into; set by attach. */
    @JvmField var target: EditText? = null

    init {
        orientation = VERTICAL
        val font = FontHelper.ukijFont(context)
        // One shared listener swaps the key background on focus. This is the remote's only cue to
        // which key is selected.
        val focus = OnFocusChangeListener { v, has -> v.setBackgroundResource(if (has) R.drawable.key_bg_sel else R.drawable.key_bg) }
        // Width 0 with weight 1 shares each row equally among its keys.
        fun key(row: LinearLayout, label: String, action: Function0<*>?) = row.addView(TextView(context).apply {
            text = label
            typeface = font
            textSize = 20f
            gravity = Gravity.CENTER
            isFocusable = true
            setBackgroundResource(R.drawable.key_bg)
            onFocusChangeListener = focus
            // A null action makes the key type its own label.
            setOnClickListener(KeyClickListener(action, this@UyghurKeyboardView, label, 1))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        for (letters in ROWS) {
            val row = LinearLayout(context)
            // Letters are space-separated, 11 per row.
            for (c in letters.split(' ')) key(row, c, null)
            addView(row)
        }
        val row = LinearLayout(context)
        key(row, "بوشلۇق", AppendSpaceAction(this))
        key(row, "⌫", BackspaceAction(this))
        key(row, "تازىلاش", ClearTextAction(this))
        addView(row)
    }

    fun attach(et: EditText) {
        target = et
    }

    /** Inserts at the cursor, replacing a selection. */
    fun appendText(s: String) {
        val ed = target ?: return
        // A negative selection, as with no cursor, is clamped to 0, so the text is inserted at the
        // start.
        val a = minOf(ed.selectionStart, ed.selectionEnd).coerceAtLeast(0)
        val b = maxOf(ed.selectionStart, ed.selectionEnd).coerceAtLeast(0)
        ed.text.replace(a, b, s)
    }

    /** Deletes the selection, or the character before the cursor. */
    fun backspace() {
        val ed = target ?: return
        val a = minOf(ed.selectionStart, ed.selectionEnd)
        val b = maxOf(ed.selectionStart, ed.selectionEnd)
        // With no cursor both ends are -1, so nothing is deleted.
        if (a != b) ed.text.delete(a, b) else if (a > 0) ed.text.delete(a - 1, a)
    }

    companion object {
        private val ROWS = listOf(
            "ئ ا ە ب پ ت ج چ خ د ر",
            "ز ژ س ش غ ف ق ك گ ڭ ل",
            "م ن ھ و ۇ ۆ ۈ ۋ ې ى ي",
        )

        /** A key with an action runs it; a letter key types its label. */
        @JvmStatic fun onKeyButtonClicked(action: Function0<*>?, kbv: UyghurKeyboardView, tag: String, v: View) {
            if (action != null) action.invoke() else kbv.appendText(tag)
        }
    }
}
