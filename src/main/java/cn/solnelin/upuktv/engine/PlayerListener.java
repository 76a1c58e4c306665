/*
 * Receives Media3 player events and forwards them to the callbacks on the owning ExoVideoPlayer.
 * Each field is read when the event arrives, so a callback set after construction still takes
 * effect, and a null field drops that event. onPrepared is the one field this class writes,
 * clearing it before calling it.
 */
package cn.solnelin.upuktv.engine;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 把 ExoPlayer 的事件转给 ExoVideoPlayer 上注册的回调：
 * 缓冲 → onBuffering，就绪 → onPrepared，结束 → onCompletion，出错 → onError，尺寸 → onVideoSize
 */
public final class PlayerListener implements Player.Listener {

    final ExoVideoPlayer player;

    public PlayerListener(ExoVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only buffering reports true; every other state apart from ended, such as ready or idle,
        // reports false.
        if (state == Player.STATE_BUFFERING) {
            Function1 buffering = player.onBuffering;
            if (buffering != null) {
                buffering.invoke(Boolean.TRUE);
            }
        } else if (state == Player.STATE_READY) {
            // Ready ends buffering; prepared is reported once per load, not after each seek.
            Function1 buffering = player.onBuffering;
            if (buffering != null) buffering.invoke(Boolean.FALSE);
            Function0 prepared = player.onPrepared;
            // Cleared before the call, so a callback that sets a new onPrepared for its next load
            // keeps it.
            player.onPrepared = null;
            if (prepared != null) {
                prepared.invoke();
            }
        } else if (state == Player.STATE_ENDED) {
            Function0 completion = player.onCompletion;
            if (completion != null) {
                completion.invoke();
            }
        } else {
            Function1 buffering = player.onBuffering;
            if (buffering != null) {
                buffering.invoke(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Function1 errorCallback = player.onError;
        if (errorCallback != null) {
            // The text is the numeric code and the exception message, e.g. code 1000 with message
            // "x" gives "1000 x".
            errorCallback.invoke(error.errorCode + " " + error.getMessage());
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Function2 sizeCallback = player.onVideoSize;
        if (sizeCallback != null) {
            // Width and height are boxed to Integer for the untyped Function2 call.
            sizeCallback.invoke(videoSize.width, videoSize.height);
        }
    }
}
