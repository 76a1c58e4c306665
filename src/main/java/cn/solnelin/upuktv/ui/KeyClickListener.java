package cn.solnelin.upuktv.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Routes clicks either to the area picker (kind 0) or to a keyboard key. Target and callback are
 * cast according to the kind.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final KeyEvent.Callback callback;
    public final String tag;

    public KeyClickListener(Object target, KeyEvent.Callback callback, String tag, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        String tag = this.tag;
        KeyEvent.Callback callback = this.callback;
        Object target = this.target;
        switch (kind) {
            case 0:
                MainActivity.onAreaClick((TextView) target, (MainActivity) callback, tag, view);
                return;
            // Any kind other than 0 is a keyboard key. The target must then be a Function0 and the
            // callback a UyghurKeyboardView, or the cast throws.
            default:
                UyghurKeyboardView.onKeyButtonClicked((kotlin.jvm.functions.Function0) target, (UyghurKeyboardView) callback, tag, view);
                return;
        }
    }
}
