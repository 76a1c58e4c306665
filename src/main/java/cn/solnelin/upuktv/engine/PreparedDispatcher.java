/*
 * Routes MediaPlayer prepared events to one of three handlers chosen by kind. Kind 0 calls
 * SystemPlayerEngine.dispatchPrepared, kind 1 calls PlayerActivity.adVideoPrepared, and any other
 * value calls SplashActivity.onAdVideoPrepared. Unlike ErrorDispatcher, kind 1 here expects a
 * PlayerActivity as target rather than a Function0. A target of the wrong type throws
 * ClassCastException when the event fires.
 */
package cn.solnelin.upuktv.engine;

import android.media.MediaPlayer;

import cn.solnelin.upuktv.ui.PlayerActivity;
import cn.solnelin.upuktv.ui.SplashActivity;

// Shared prepared listener; kind selects which target handles the event
public final class PreparedDispatcher implements MediaPlayer.OnPreparedListener {
    public final Object target;
    public final int kind;

    public PreparedDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                SystemPlayerEngine.dispatchPrepared((SystemPlayerEngine) obj, mediaPlayer);
                return;
            case 1:
                PlayerActivity.adVideoPrepared((PlayerActivity) obj, mediaPlayer);
                return;
            default:
                SplashActivity.onAdVideoPrepared((SplashActivity) obj, mediaPlayer);
                return;
        }
    }
}
