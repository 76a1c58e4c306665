/*
 * A Robolectric AudioTrack shadow whose play head advances with the fake clock while running. Each
 * write, state change and position query first calls update(), which turns the nanoseconds since
 * the last call into frames at the track's sample rate and adds them to playedFrames. playedFrames
 * is capped at the frames written so far, and flush() resets both counts.
 */
package cn.solnelin.upuktv;

import android.media.AudioTrack;
import android.os.SystemClock;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/** The host's audio device under Robolectric: the play head moves with the fake clock while playing, so positions are steady. */
@Implements(AudioTrack.class)
public class RealtimeShadowAudioTrack extends ShadowAudioTrack {
    @RealObject AudioTrack track;
    /**
     * Both counts are in frames, not bytes. playedFrames never exceeds writtenFrames.
     */
    private long writtenFrames, playedFrames;
    private double fraction;
    private long lastNanos = -1;
    private boolean running;

    /**
     * With 44100 Hz and 10 ms elapsed this adds 441 frames. A sub-frame remainder is kept in
     * fraction for the next call. While lastNanos is still -1, the call only sets the baseline.
     */
    private void update() {
        long now = SystemClock.elapsedRealtimeNanos();
        if (running && lastNanos >= 0) {
            double frames = (now - lastNanos) * (double) track.getSampleRate() / 1e9 + fraction;
            long whole = (long) frames;
            fraction = frames - whole;
            playedFrames = Math.min(writtenFrames, playedFrames + whole);
        }
        lastNanos = now;
    }

    @Implementation @Override
    protected int native_write_native_bytes(ByteBuffer d, int pos, int size, int format, boolean blocking) {
        update();
        int r = super.native_write_native_bytes(d, pos, size, format, blocking);
        // Bytes become frames through the format's frame size: with 4-byte frames, 4096 bytes add
        // 1024. Zero or negative results add nothing.
        if (r > 0) writtenFrames += r / track.getFormat().getFrameSizeInBytes();
        return r;
    }

    @Implementation @Override
    protected int native_write_byte(byte[] d, int off, int size, int format, boolean blocking) {
        update();
        int r = super.native_write_byte(d, off, size, format, blocking);
        if (r > 0) writtenFrames += r / track.getFormat().getFrameSizeInBytes();
        return r;
    }

    /**
     * update() runs before running is set, so idle time before play() is not counted.
     */
    @Implementation @Override protected void play() { update(); super.play(); running = true; }
    @Implementation @Override protected int getPlaybackHeadPosition() { update(); return (int) playedFrames; }
    @Implementation protected void native_start() { update(); running = true; }
    @Implementation protected void native_pause() { update(); running = false; }
    @Implementation protected void native_stop() { update(); }
    @Implementation @Override protected void flush() {
        // update() first moves lastNanos to now, so time before the flush is not counted after it.
        update(); super.flush(); writtenFrames = 0; playedFrames = 0; fraction = 0;
    }
}
