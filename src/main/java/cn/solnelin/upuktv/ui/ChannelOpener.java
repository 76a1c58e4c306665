package cn.solnelin.upuktv.ui;

import cn.solnelin.upuktv.api.LiveChannel;
import m1.h_2;
import functional.a_2;
import w1.f_2;

/**
 * Deferred action bound to one activity and channel; invoking it opens that channel live.
 */
public final class ChannelOpener extends f_2 implements a_2 {
    final MainActivity activity;
    final LiveChannel channel;
    public ChannelOpener(MainActivity activity, LiveChannel channel) { super(0); this.activity = activity; this.channel = channel; }
    @Override public Object invoke() { invokeChannel(); return h_2.a; }

    public final void invokeChannel() {
        activity.openLive(channel);
    }
}
