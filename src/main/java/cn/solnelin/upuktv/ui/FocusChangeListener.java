/*
 * Focus listener that sends each focus change to a static handler chosen by kind, passing the
 * stored view, the stored activity, the view whose focus changed and the new focus state.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final View view;
    public final androidx.appcompat.app.AppCompatActivity target;

    public FocusChangeListener(View view, androidx.appcompat.app.AppCompatActivity activity, int kind2) {
        this.kind = kind2;
        this.view = view;
        this.target = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int kind = this.kind;
        View view = this.view;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        // Kinds 0 and 1 need a TextView and a MainActivity, and every other kind needs a
        // PlayerActivity; a mismatched pairing throws ClassCastException when focus changes.
        switch (kind) {
            case 0:
                MainActivity.onContactFocusChange((TextView) view, (MainActivity) activity, v, hasFocus);
                return;
            case 1:
                MainActivity.onAreaFocusChange((TextView) view, (MainActivity) activity, v, hasFocus);
                return;
            default:
                PlayerActivity.ctrlFocusChange(view, (PlayerActivity) activity, v, hasFocus);
                return;
        }
    }
}
