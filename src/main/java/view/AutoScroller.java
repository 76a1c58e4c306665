/*
 * Scrolls a ListView by itself while a finger is held near its top or bottom edge. As a touch
 * listener, it turns each down or move position into a target speed per axis, which grows as the
 * touch nears an edge, and hands that speed to a ClampedScroller. If no run is active and the list
 * can scroll further, a ScrollAnimationRunnable is started, the first time in a gesture after the
 * tap timeout. Up or cancel ends the run through advanceScroll. The listener never consumes
 * events, so the list's own touch handling still runs.
 */
package view;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

/**
 * AutoScroller — drag-to-scroll support for ListView.
 */
public final class AutoScroller implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final View target;
    public final ClampedScroller scroller = new ClampedScroller();
    public ScrollAnimationRunnable scrollRunnable;
    public final AccelerateInterpolator edgeInterpolator = new AccelerateInterpolator();
    /**
     * Arrays here are indexed by axis, 0 for x and 1 for y. relativeEdges sizes each edge zone as
     * a fraction of the view, and maximumEdges caps it.
     */
    public final float[] relativeEdges;
    public final float[] maximumEdges;
    /**
     * relativeVelocity scales speed by the target's size. minimumVelocity and maximumVelocity
     * bound the speed in pixels per millisecond, as set in the constructor.
     */
    public final float[] relativeVelocity;
    public final float[] minimumVelocity;
    public final float[] maximumVelocity;
    public final ListView listView;
    /**
     * Selects how edgeRatio treats positions. Type 1 also treats a negative position as full speed
     * while animating.
     */
    public final int edgeType;
    public boolean enabled;
    public boolean needsCancel;
    public boolean resetOnStop;
    /**
     * animating stays true from the start of a run until advanceScroll clears it. alreadyDelayed
     * makes only the first start in a gesture wait the delay.
     */
    public boolean animating;
    public boolean alreadyDelayed;
    public final int delayTimeout;

    public AutoScroller(ListView lv) {
        relativeEdges    = new float[]{0, 0};
        maximumEdges     = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        relativeVelocity = new float[]{0, 0};
        minimumVelocity  = new float[]{0, 0};
        maximumVelocity  = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        target = lv;

        float density = Resources.getSystem().getDisplayMetrics().density;
        // Speeds are given in dp per second, converted to pixels and stored per millisecond. At
        // density 2, 1575 becomes 3150 px/s, stored as 3.15, and 315 becomes 630, stored as 0.63.
        int vel = (int)(1575.0f * density + 0.5f);
        maximumVelocity[1] = vel / 1000.0f;
        maximumVelocity[0] = vel / 1000.0f;
        int minVel = (int)(315.0f * density + 0.5f);
        minimumVelocity[1] = minVel / 1000.0f;
        minimumVelocity[0] = minVel / 1000.0f;
        edgeType = 1;
        maximumEdges[0] = Float.MAX_VALUE;
        maximumEdges[1] = Float.MAX_VALUE;
        relativeEdges[0] = 0.2f;
        relativeEdges[1] = 0.2f;
        relativeVelocity[0] = 0.001f;
        relativeVelocity[1] = 0.001f;
        delayTimeout = TAP_TIMEOUT;
        scroller.rampUpDuration = 500;
        scroller.rampDownDuration = 500;

        listView = lv;
    }

    public static float clamp(float val, float lo, float hi) {
        if (val > hi) return hi;
        if (val < lo)  return lo;
        return val;
    }

    /**
     * Returns a signed speed on one axis for a touch at pos within a length of size. It is
     * positive toward the end (right or bottom), negative toward the start and 0 in the middle.
     * How deep the touch is in an edge zone, eased by the interpolator and multiplied by
     * relativeVelocity × viewSize, is kept between the minimum and maximum speeds.
     */
    public final float computeVelocity(int axis, float pos, float size, float viewSize) {
        float rel = relativeEdges[axis];
        float max = maximumEdges[axis];
        float edge = clamp(rel * size, 0.0f, max);
        float high = edgeRatio(pos, edge);
        float low  = edgeRatio(size - pos, edge);
        // For example, size 1000 gives an edge of 200. At pos 900, high is 0 and low is 1 -
        // 100/200 = 0.5, so ratio is 0.5. The default AccelerateInterpolator eases that to 0.25.
        float ratio = low - high;
        float ret = 0.0f;
        AccelerateInterpolator interp = edgeInterpolator;
        if (ratio < 0.0f) {
            ret = -interp.getInterpolation(-ratio);
            ret = clamp(ret, -1.0f, 1.0f);
        } else if (ratio > 0.0f) {
            ret = interp.getInterpolation(ratio);
            ret = clamp(ret, -1.0f, 1.0f);
        } else {
            ret = 0.0f;
        }
        if (ret != 0.0f) {
            float relVel = relativeVelocity[axis];
            float minVel = minimumVelocity[axis];
            float maxVel = maximumVelocity[axis];
            // With viewSize 1000, all is 1, so 0.25 stays 0.25 px/ms and is then raised to
            // minimumVelocity if that is larger. The sign is restored afterwards.
            float all = relVel * viewSize;
            float sign = (ret > 0.0f) ? 1.0f : -1.0f;
            if (ret > 0.0f) {
                ret = ret * all;
                ret = Math.min(ret, maxVel);
                ret = Math.max(ret, minVel);
            } else {
                float absRet = (ret < 0.0f) ? -ret : ret;
                ret = absRet * all;
                ret = Math.min(ret, maxVel);
                ret = Math.max(ret, minVel);
            }
            ret = ret * sign;
        }
        return ret;
    }

    /**
     * Measures depth into an edge zone of width edge, from 1 at the edge down to 0 at its inner
     * border: pos 50 with edge 200 gives 0.75. For types 0 and 1, a negative pos counts only for
     * type 1 while animating, and gives 1. Type 2 instead grows with how far pos lies below 0. An
     * edge of 0 gives 0.
     */
    public final float edgeRatio(float pos, float edge) {
        float result = 0.0f;
        if (edge != 0.0f) {
            switch (edgeType) {
                case 0:
                case 1:
                    if (pos < edge) {
                        if (pos >= 0.0f) {
                            result = 1.0f - pos / edge;
                        } else if (animating && edgeType == 1) {
                            result = 1.0f;
                        }
                    }
                    break;
                case 2:
                    if (pos < 0.0f) {
                        result = pos / -edge;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Handles only down (0), up (1), move (2) and cancel (3). Down resets the per-gesture flags
     * and then updates the speed just as a move does.
     */
    public final boolean handleTouch(View view, MotionEvent event) {
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            case 0:
                needsCancel = true;
                alreadyDelayed = false;
                break;
            // Up and cancel stop the run without changing the target speed.
            case 1:
            case 3:
                advanceScroll();
                return false;
            case 2:
                break;
            default:
                return false;
        }

        float ex = event.getX();
        float vw = view.getWidth();
        // The touch position is measured against the view that received the event. The speed is
        // scaled by the target's width for x and its height for y.
        float vh = target.getWidth();
        float x = computeVelocity(0, ex, vw, vh);
        ex = computeVelocity(1, event.getY(), view.getHeight(), target.getHeight());

        ClampedScroller s = scroller;
        s.targetVelocityX = x;
        s.targetVelocityY = ex;

        // A run starts only when none is active and the list can scroll in the y direction. While
        // a run is active, moves only update the scroller's target speed.
        if (!animating) {
            boolean cf = canScrollFurther();
            if (cf) {
                if (scrollRunnable == null) {
                    scrollRunnable = new ScrollAnimationRunnable(this);
                }
                animating = true;
                resetOnStop = true;
                // The first start in a gesture is posted to the animation queue after the tap
                // timeout. Once alreadyDelayed is set, later starts in the same gesture call run
                // directly.
                if (!alreadyDelayed && delayTimeout > 0) {
                    ViewCompat.postOnAnimationDelayed(target, scrollRunnable, delayTimeout);
                } else {
                    scrollRunnable.run();
                }
                alreadyDelayed = true;
            }
        }
        return false;
    }

    public final void advanceScroll() {
        // resetOnStop only clears the flag. Otherwise the elapsed time is clamped to the range 0
        // to the ramp-down duration.
        if (resetOnStop) {
            animating = false;
        } else {
            ClampedScroller s = scroller;
            s.getClass();
            // For example, 300 ms after startTime with a 500 ms ramp-down stores 300, and 800 ms
            // stores 500. A clock reading before startTime stores 0.
            long curr = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int)(curr - s.startTime);
            int limit = s.rampDownDuration;
            if (elapsed > limit) elapsed = limit;
            if (elapsed < 0) elapsed = 0;
            s.effectiveRampDown = elapsed;
            s.stopValue = s.getValueAt(curr);
            s.stopTime = curr;
        }
    }

    /**
     * Only the y direction is checked, and the sign of targetVelocityY chooses down or up. Down
     * can continue while items lie below the visible ones or the last child's bottom passes the
     * list height. Up can continue while the first visible position is above 0 or the first
     * child's top is above 0. A zero speed gives 0/0, which is NaN and casts to 0, so the method
     * returns false, as it does for an empty list.
     */
    public final boolean canScrollFurther() {
        ClampedScroller s = scroller;
        float y = s.targetVelocityY;
        int ay = (int)(y / Math.abs(y));
        if (ay != 0) {
            ListView lv = listView;
            int count = lv.getCount();
            if (count != 0) {
                int childCount = lv.getChildCount();
                int firstPos = lv.getFirstVisiblePosition();
                if (ay > 0 ? (firstPos + childCount < count || lv.getChildAt(childCount - 1).getBottom() > lv.getHeight()) : (ay < 0 && ((firstPos > 0 || lv.getChildAt(0).getTop() < 0)))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        handleTouch(view, event);
        return false;
    }
}
