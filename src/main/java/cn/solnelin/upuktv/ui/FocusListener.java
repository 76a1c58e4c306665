/*
 * Focus listener that dispatches by kind and also hands a fixed index to the handler, so one
 * handler can serve several views and know which one this listener was built for.
 */
package cn.solnelin.upuktv.ui;

import android.view.View;
import android.widget.TextView;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final View view;
    public final androidx.appcompat.app.AppCompatActivity target;
    public final int index;

    public FocusListener(View view, androidx.appcompat.app.AppCompatActivity activity, int i, int kind2) {
        this.kind = kind2;
        this.view = view;
        this.target = activity;
        this.index = i;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int kind = this.kind;
        View view = this.view;
        int i = this.index;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        // Kind 0 routes to FavActivity, kind 1 to MainActivity with the view cast to TextView, and
        // any other kind to MemberActivity; the activity cast follows the kind.
        switch (kind) {
            case 0:
                FavActivity.onFocusChanged(view, (FavActivity) activity, i, v, hasFocus);
                return;
            case 1:
                MainActivity.onQuickFocusChange((TextView) view, (MainActivity) activity, i, v, hasFocus);
                return;
            default:
                MemberActivity.onWireFocusChange(view, (MemberActivity) activity, i, v, hasFocus);
                return;
        }
    }
}
