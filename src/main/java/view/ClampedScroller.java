package view;

import android.view.animation.AnimationUtils;

/**
 * The scroller behind AutoScroller (androidx.core.widget.AutoScrollHelper keeps its
 * ClampedScroller private). It ramps the scroll speed up from the start of a drag and down after
 * a stop. The ramp times are in ms, the target velocities in px/ms; stopTime is -1 while
 * running, stopValue is the speed fraction at the stop and effectiveRampDown the ramp-down time
 * that the stop uses.
 */
public final class ClampedScroller {
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocityX;
    public float targetVelocityY;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public float stopValue;
    public int effectiveRampDown;
    /** Time of the last computeScrollDelta, and the vertical distance it gave. */
    public long deltaTime;
    public int deltaY;

    /**
     * Speed fraction at time t: it rises from 0 to 0.5 over the ramp-up, and after a stop it goes
     * from 1 - stopValue to 1 over effectiveRampDown.
     */
    public final float getValueAt(long t) {
        if (t < startTime) return 0.0f;
        if (stopTime < 0 || t < stopTime) {
            // Example: with rampUpDuration 500, 250 ms after start gives 0.5 × 0.5 = 0.25, and
            // from 500 ms on the value stays at 0.5.
            return 0.5f * AutoScroller.clamp((t - startTime) / (float) rampUpDuration, 0.0f, 1.0f);
        }
        // Example: with stopValue 0.5, the value is 0.5 right at the stop and climbs to 1 when
        // effectiveRampDown has passed.
        return (1.0f - stopValue) + stopValue * AutoScroller.clamp((t - stopTime) / (float) effectiveRampDown, 0.0f, 1.0f);
    }

    public final void start() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        stopTime = -1L;
        deltaTime = startTime;
        // With 0.5 here, a stop from full speed starts the ramp-down at 0.5, the ramp-up's peak,
        // so the speed does not jump.
        stopValue = 0.5f;
        deltaY = 0;
    }

    /** True once the ramp-down after a stop has run out. */
    public final boolean isFinished() {
        // stopTime stays -1 until a stop is recorded, so a running scroller never reports
        // finished.
        return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + effectiveRampDown;
    }

    /**
     * Distance since the last call: the elapsed time times the target velocity, eased so that a
     * speed fraction of 0.5 moves at full velocity and 0 or 1 does not move.
     */
    public final void computeScrollDelta() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        float value = getValueAt(now);
        // This is 4v(1 − v): 0.25 gives 0.75, 0.5 gives 1, and 0 or 1 give 0.
        float scale = -4 * value * value + 4 * value;
        long elapsed = now - deltaTime;
        // Moving deltaTime on every call makes the next delta cover only the time since this one.
        deltaTime = now;
        // Example: 16 ms at scale 1 and 2 px/ms gives 32 px. The cast truncates, so the fraction
        // of a pixel is dropped and not carried over.
        deltaY = (int) (elapsed * scale * targetVelocityY);
    }
}
