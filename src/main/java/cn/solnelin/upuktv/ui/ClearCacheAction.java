/*
 * No-argument function that clears the MainActivity's app cache and then shows a short toast with
 * a fixed message; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearCacheAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The toast follows the clear, so it appears only if clearAppCache returns without
        // throwing.
        this.activity.clearAppCache();
        Toast.makeText(this.activity, "\u0643\u06d0\u0634 \u062a\u0627\u0632\u0649\u0644\u0627\u0646\u062f\u0649", Toast.LENGTH_SHORT).show();
    }

    public ClearCacheAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
