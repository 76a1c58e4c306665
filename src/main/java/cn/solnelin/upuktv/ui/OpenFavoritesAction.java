/*
 * No-argument function that starts FavActivity from MainActivity with an explicit Intent; invoke
 * delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFavoritesAction extends Lambda implements Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // No extras are added, so FavActivity starts without any parameters from here.
        this.activity.startActivity(new Intent(this.activity, FavActivity.class));
    }

    public OpenFavoritesAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
