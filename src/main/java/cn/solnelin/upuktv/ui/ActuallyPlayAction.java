/*
 * Kotlin no-argument function that calls actuallyPlay on the held PlayerActivity with the URL
 * captured at construction; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActuallyPlayAction extends Lambda implements Function0 {
    final PlayerActivity activity;
    final String url;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.activity.actuallyPlay(this.url);
    }

    public ActuallyPlayAction(PlayerActivity playerActivity, String url) {
        // Arity 0 marks this as a function that takes no arguments.
        super(0);
        this.activity = playerActivity;
        this.url = url;
    }
}
