package view;

import android.view.animation.AnimationUtils;

/**
 * The scroller behind AutoScroller (androidx.core.widget.AutoScrollHelper keeps its
 * ClampedScroller private). It ramps the scroll speed up from the start of a drag and down after
 * a stop. a and b are the ramp-up and ramp-down times in ms, c and d the target velocities in
 * px/ms on x and y, e the start time, g the stop time (-1 while running), h the speed fraction
 * at the stop and i the ramp-down time that the stop uses.
 */
public final class a_2 {
    public int a;
    public int b;
    public float c;
    public float d;
    public long e = Long.MIN_VALUE;
    public long g = -1L;
    public float h;
    public int i;
    /** Time of the last computeScrollDelta, and the vertical distance it gave. */
    public long deltaTime;
    public int deltaY;

    /**
     * Speed fraction at time t: it rises from 0 to 0.5 over the ramp-up, and after a stop it goes
     * from 1 - h to 1 over i.
     */
    public final float a(long t) {
        if (t < e) return 0.0f;
        if (g < 0 || t < g) {
            return 0.5f * AutoScroller.clamp((t - e) / (float) a, 0.0f, 1.0f);
        }
        return (1.0f - h) + h * AutoScroller.clamp((t - g) / (float) i, 0.0f, 1.0f);
    }

    public final void start() {
        e = AnimationUtils.currentAnimationTimeMillis();
        g = -1L;
        deltaTime = e;
        h = 0.5f;
        deltaY = 0;
    }

    /** True once the ramp-down after a stop has run out. */
    public final boolean isFinished() {
        return g > 0 && AnimationUtils.currentAnimationTimeMillis() > g + i;
    }

    /**
     * Distance since the last call: the elapsed time times the target velocity, eased so that a
     * speed fraction of 0.5 moves at full velocity and 0 or 1 does not move.
     */
    public final void computeScrollDelta() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        float value = a(now);
        float scale = -4 * value * value + 4 * value;
        long elapsed = now - deltaTime;
        deltaTime = now;
        deltaY = (int) (elapsed * scale * d);
    }
}
