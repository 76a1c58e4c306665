package cn.solnelin.upuktv.engine;

import android.view.Surface;

/**
 * Common control surface over the platform MediaPlayer and the ijk player; callbacks are kept by
 * the engine and called from the player's events.
 */
public interface PlayerEngine {
    void attach(Surface surface);

    void load(String str);

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    /**
     * Position in milliseconds, the unit both players take.
     */
    void seekTo(long j);

    long getPosition();

    long getDuration();

    boolean isPlaying();

    String getName();

    void setOnPrepared(v1.a_2 function0);

    void setOnError(v1.l_2 function1);

    void setOnCompletion(v1.a_2 function0);

    void setOnVideoSizeChanged(v1.p_2 function2);

    void setOnBuffering(v1.l_2 function1);
}
