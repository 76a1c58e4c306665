package cn.solnelin.upuktv.ui;

import android.widget.TextView;
import m1.Unit;
import n1.j_2;
import v1.Function0;
import w1.Lambda;

/**
 * Callback that moves focus back to the currently selected tab.
 */
public final class FocusTabAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // p0 returns null for an out-of-range index, which is why a null result is skipped.
        TextView textView = (TextView) j_2.p0(this.activity.tabViews, this.activity.curTab);
        if (textView != null) textView.requestFocus();
    }

    public FocusTabAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
