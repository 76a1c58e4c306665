/*
 * No-argument function that resumes the PlayerActivity's engine and then sets the play/pause
 * button to a fixed pause-state label; invoke delegates to perform and returns Unit.
 */
package cn.solnelin.upuktv.ui;

import android.widget.TextView;
import cn.solnelin.upuktv.engine.PlayerEngine;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumePlaybackAction extends Lambda implements Function0 {
    final PlayerActivity activity;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        PlayerEngine playerEngine = this.activity.engine;
        // An unset engine throws before the button is touched.
        if (playerEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            throw null;
        }
        // The engine is resumed first, so the label changes only after resume returns.
        playerEngine.resume();
        TextView textView = this.activity.btnPlayPause;
        // An unset btnPlayPause throws after the engine has already resumed.
        if (textView != null) {
            textView.setText("\u23f8 \u062a\u0648\u062e\u062a\u0627");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlayPause");
            throw null;
        }
    }

    public ResumePlaybackAction(PlayerActivity playerActivity) {
        super(0);
        this.activity = playerActivity;
    }
}
