package view;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;

/**
 * The animation step that AutoScroller posts (androidx.core.widget.AutoScrollHelper keeps its
 * ScrollAnimationRunnable private). Each run scrolls the list by the distance since the last run and
 * posts itself for the next frame, until the scroller finishes or the list can move no further.
 */
public final class ScrollAnimationRunnable implements Runnable {
    public final AutoScroller helper;

    public ScrollAnimationRunnable(AutoScroller helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // When animating is cleared, a run that was already posted returns without posting again,
        // which ends the chain.
        if (!helper.animating) return;
        ClampedScroller scroller = helper.scroller;
        // The first run of a gesture starts the ramp-up.
        if (helper.resetOnStop) {
            helper.resetOnStop = false;
            scroller.start();
        }
        // This comes after start(), which resets stopTime, so a new gesture is never taken as
        // finished because of an earlier stop.
        if (scroller.isFinished() || !helper.canScrollFurther()) {
            helper.animating = false;
            return;
        }
        // Scrolling takes the gesture over, so the list's own touch handling is cancelled once.
        if (helper.needsCancel) {
            helper.needsCancel = false;
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            helper.target.onTouchEvent(cancel);
            // The event came from obtain's pool, so it goes back once it has been delivered.
            cancel.recycle();
        }
        scroller.computeScrollDelta();
        ListViewCompat.scrollListBy(helper.listView, scroller.deltaY);
        // Posting on the animation timing gives one scroll step per frame.
        ViewCompat.postOnAnimation(helper.target, this);
    }
}
