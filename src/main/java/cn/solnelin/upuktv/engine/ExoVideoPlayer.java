/*
 * Implements PlayerEngine over a Media3 ExoPlayer: commands map onto the player, and a
 * PlayerListener reads the callback fields set here and calls them when the player reports state
 * changes, errors or a new video size. The fields are package-visible so the listener can read
 * them and clear onPrepared. load swaps in new media and prepares it, while start and resume only
 * set play-when-ready, so playback begins once preparation completes.
 */
package cn.solnelin.upuktv.engine;

import android.content.Context;
import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** 基于 AndroidX Media3 ExoPlayer 的播放引擎 */
public final class ExoVideoPlayer implements PlayerEngine {

    private final ExoPlayer player;
    private final String name = "ExoPlayer";

    /**
     * The listener clears onPrepared after firing it, so it must be set again before each load
     * that needs the event.
     */
    Function0 onPrepared;
    Function1 onBuffering;
    Function2 onVideoSize;
    Function1 onError;
    Function0 onCompletion;

    /** 请求最高可用码率且不限制视频尺寸；设置失败时沿用默认参数 */
    public ExoVideoPlayer(Context context) {
        this.player = new ExoPlayer.Builder(context).build();
        try {
            this.player.setTrackSelectionParameters(
                    this.player.getTrackSelectionParameters().buildUpon()
                            .setForceHighestSupportedBitrate(true)
                            .setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE)
                            .build());
        } catch (Throwable ignored) { }
        // Added last, so the listener is already in place before any load.
        this.player.addListener(new PlayerListener(this));
    }

    @Override
    public void setOnBuffering(Function1 cb) {
        this.onBuffering = cb;
    }

    @Override
    public void setOnCompletion(Function0 cb) {
        this.onCompletion = cb;
    }

    @Override
    public void setOnError(Function1 cb) {
        this.onError = cb;
    }

    @Override
    public void setOnPrepared(Function0 cb) {
        this.onPrepared = cb;
    }

    @Override
    public void setOnVideoSizeChanged(Function2 cb) {
        this.onVideoSize = cb;
    }

    @Override
    public void attach(Surface surface) {
        player.setVideoSurface(surface);
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        // An unknown duration (C.TIME_UNSET) and any other negative value are both reported as 0.
        if (duration == C.TIME_UNSET) return 0L;
        return duration < 0L ? 0L : duration;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getPosition() {
        long position = player.getCurrentPosition();
        return position < 0L ? 0L : position;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void load(String url) {
        MediaItem item = MediaItem.fromUri(url);
        try {
            // Stopping first drops the previous item; a failure here is ignored so the new item is
            // still set and prepared.
            player.stop();
        } catch (Throwable ignored) { }
        player.setMediaItem(item);
        player.prepare();
    }

    @Override
    public void pause() {
        // Only clears play-when-ready; position and buffered data stay, and resume continues from
        // here.
        player.setPlayWhenReady(false);
    }

    @Override
    public void release() {
        // The player field is final, so after release this engine cannot play again.
        player.release();
    }

    @Override
    public void resume() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        player.stop();
    }
}
