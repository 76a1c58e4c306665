/*
 * No-argument function that starts SearchActivity from MainActivity with an explicit Intent that
 * carries no extras; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenSearchAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // Each call starts another SearchActivity through a plain startActivity with no extras.
        this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
    }

    public OpenSearchAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
