package f;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;

import view.AutoScroller;
import view.a_2;

/**
 * The animation step that view.AutoScroller posts (androidx.core.widget.AutoScrollHelper keeps its
 * ScrollAnimationRunnable private). Kind 4 is that step, the only kind the code creates, and
 * target is the AutoScroller. Each run scrolls the list by the distance since the last run and
 * posts itself for the next frame, until the scroller finishes or the list can move no further.
 */
public final class w0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public w0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        AutoScroller helper = (AutoScroller) target;
        if (!helper.animating) return;
        a_2 scroller = helper.scroller;
        // The first run of a gesture starts the ramp-up.
        if (helper.resetOnStop) {
            helper.resetOnStop = false;
            scroller.start();
        }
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
            cancel.recycle();
        }
        scroller.computeScrollDelta();
        ListViewCompat.scrollListBy(helper.listView, scroller.deltaY);
        ViewCompat.postOnAnimation(helper.target, this);
    }
}
