package cn.solnelin.upuktv.ui;

import android.widget.TextView;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
        // getOrNull returns null for an out-of-range index, which is why a null result is skipped.
        TextView textView = (TextView) CollectionsKt.getOrNull(this.activity.tabViews, this.activity.curTab);
        if (textView != null) textView.requestFocus();
    }

    public FocusTabAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
