/*
 * Zero-argument callback that empties the keyboard's target EditText and moves its cursor back to
 * the start.
 */
package cn.solnelin.upuktv.ui;

import android.text.Editable;
import android.widget.EditText;

public final class ClearTextAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final UyghurKeyboardView keyboard;

    public ClearTextAction(UyghurKeyboardView keyboard) {
        super(0);
        this.keyboard = keyboard;
    }

    /**
     * Each step reads target on its own and is skipped when it is null; clearing comes first, so
     * setSelection(0) stays inside the now-empty text.
     */
    public final void doClear() {
        EditText ed = keyboard.target;
        if (ed != null) {
            Editable editable = ed.getText();
            if (editable != null) editable.clear();
        }
        EditText ed2 = keyboard.target;
        if (ed2 != null) ed2.setSelection(0);
    }

    @Override
    public Object invoke() {
        doClear();
        return kotlin.Unit.INSTANCE;
    }
}
