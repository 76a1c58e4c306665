/*
 * A Function0 callback that forwards to MainActivity.openLive with the channel captured at
 * construction. Invoking it always returns Unit.
 */
package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.LiveChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelOpener extends Lambda implements Function0 {
    final MainActivity activity;
    final LiveChannel channel;
    public ChannelOpener(MainActivity activity, LiveChannel channel) { super(0); this.activity = activity; this.channel = channel; }
    @Override public Object invoke() { invokeChannel(); return Unit.INSTANCE; }

    public final void invokeChannel() {
        activity.openLive(channel);
    }
}
