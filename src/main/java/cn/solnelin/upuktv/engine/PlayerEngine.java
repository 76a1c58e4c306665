/*
 * Common playback contract that SystemPlayerEngine and IjkPlayerEngine implement over different
 * players: load a URL, control playback and query position and duration. Events come back through
 * five callbacks set with the setOn* methods. In both implementations setOnBuffering receives true
 * when buffering starts and false when it ends.
 */
package cn.solnelin.upuktv.engine;

import android.view.Surface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface PlayerEngine {
    void attach(Surface surface);

    void load(String str);

    void start();

    void pause();

    void resume();

    void stop();

    void release();

    void seekTo(long j);

    long getPosition();

    long getDuration();

    boolean isPlaying();

    String getName();

    void setOnPrepared(Function0<Unit> function0);

    void setOnError(Function1<? super String, Unit> function1);

    void setOnCompletion(Function0<Unit> function0);

    void setOnVideoSizeChanged(Function2<? super Integer, ? super Integer, Unit> function2);

    void setOnBuffering(Function1<? super Boolean, Unit> function1);
}
