/*
 * Routes MediaPlayer error events to one of three handlers chosen by kind. Kind 0 goes to
 * SystemPlayerEngine.dispatchError, kind 1 to PlayerActivity.adVideoError with the target cast to
 * a Function0, and any other value to SplashActivity.onAdVideoError. The target must have the type
 * its kind expects, or the cast throws ClassCastException when an error arrives.
 */
package cn.solnelin.upuktv.engine;

import android.media.MediaPlayer;

import cn.solnelin.upuktv.ui.PlayerActivity;
import cn.solnelin.upuktv.ui.SplashActivity;

// Shared error listener; kind selects which target handles the event
public final class ErrorDispatcher implements MediaPlayer.OnErrorListener {
    public final Object target;
    public final int kind;

    public ErrorDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = this.kind;
        Object obj = this.target;
        switch (i3) {
            case 0:
                return SystemPlayerEngine.dispatchError((SystemPlayerEngine) obj, mediaPlayer, i, i2);
            case 1:
                return PlayerActivity.adVideoError((kotlin.jvm.functions.Function0) obj, mediaPlayer, i, i2);
            default:
                return SplashActivity.onAdVideoError((SplashActivity) obj, mediaPlayer, i, i2);
        }
    }
}
