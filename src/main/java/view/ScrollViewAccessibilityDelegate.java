/*
 * Makes a NestedScrollView present itself to accessibility services as a vertically scrolling
 * ScrollView. Events report the current offsets and the vertical scroll range. Node info is marked
 * scrollable only when the view is enabled and has something to scroll, and offers backward and up
 * actions when scrolled down, forward and down actions when not at the bottom.
 * performAccessibilityAction answers those actions by smooth-scrolling one viewport height,
 * clamped to the range.
 */
package view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    // NestedScrollView keeps getScrollRange package-private: how far the first child, with its
    // margins, overshoots the padded viewport, or 0 when it fits.
    private static int getScrollRange(NestedScrollView scrollView) {
        if (scrollView.getChildCount() == 0) return 0;
        View child = scrollView.getChildAt(0);
        // The cast requires the child's layout params to carry margins; other params throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        int childSize = child.getHeight() + lp.topMargin + lp.bottomMargin;
        int parentSpace = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        // For example, a 1500 px child with 10 px margins in a 1000 px view padded 20 px top and
        // bottom gives 1520 - 960 = 560.
        return Math.max(0, childSize - parentSpace);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        NestedScrollView scrollView = (NestedScrollView) host;
        event.setClassName(ScrollView.class.getName());
        event.setScrollable(getScrollRange(scrollView) > 0);
        event.setScrollX(scrollView.getScrollX());
        event.setScrollY(scrollView.getScrollY());
        // The maximum x is set to the current x offset, so no horizontal reach beyond it is
        // reported.
        AccessibilityRecordCompat.setMaxScrollX(event, scrollView.getScrollX());
        AccessibilityRecordCompat.setMaxScrollY(event, getScrollRange(scrollView));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The platform node is unwrapped so its class name and scrollable flag can be set
        // directly.
        AccessibilityNodeInfo accessibilityNodeInfo = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, info);
        NestedScrollView scrollView = (NestedScrollView) host;
        accessibilityNodeInfo.setClassName(ScrollView.class.getName());
        // A disabled view, or one with nothing to scroll, gets no scroll actions or scrollable
        // flag from here.
        if (!scrollView.isEnabled()) return;
        int scrollRange = getScrollRange(scrollView);
        if (scrollRange <= 0) return;
        accessibilityNodeInfo.setScrollable(true);
        if (scrollView.getScrollY() > 0) {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_UP);
        }
        if (scrollView.getScrollY() < scrollRange) {
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_DOWN);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate handles the action first, and only actions it declines fall through to
        // scrolling.
        if (super.performAccessibilityAction(host, action, args)) return true;
        NestedScrollView scrollView = (NestedScrollView) host;
        if (!scrollView.isEnabled()) return false;
        int height = scrollView.getHeight();
        Rect rect = new Rect();
        // When the view is untransformed and partly on screen, only the visible height is paged,
        // so one step moves by what can be seen.
        if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(rect)) {
            height = rect.height();
        }
        // 4096 is ACTION_SCROLL_FORWARD and 8192 is ACTION_SCROLL_BACKWARD. Forward and scroll
        // down page down, backward and scroll up page up, and any other action returns false.
        if (action != 4096) {
            if (action != 8192) {
                if (action == android.R.id.accessibilityActionScrollDown) {
                    int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
                    // The target is one viewport lower, capped at the range. Returning false when
                    // already at the bottom reports that nothing moved. For example, scrollY 400,
                    // viewport 960 and range 560 give 560, a 160 px scroll.
                    int min = Math.min(scrollView.getScrollY() + viewportHeight, getScrollRange(scrollView));
                    if (min == scrollView.getScrollY()) return false;
                    // The x delta also brings the horizontal offset back to 0.
                    scrollView.smoothScrollBy(0 - scrollView.getScrollX(), min - scrollView.getScrollY());
                    return true;
                }
                if (action != android.R.id.accessibilityActionScrollUp) return false;
            }
            int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
            // The target is one viewport higher, floored at 0. For example, scrollY 300 with a 960
            // px viewport goes to 0.
            int max = Math.max(scrollView.getScrollY() - viewportHeight, 0);
            if (max == scrollView.getScrollY()) return false;
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), max - scrollView.getScrollY());
            return true;
        }
        // Forward uses the same one-page downward step as scroll down.
        int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
        int min = Math.min(scrollView.getScrollY() + viewportHeight, getScrollRange(scrollView));
        if (min == scrollView.getScrollY()) return false;
        scrollView.smoothScrollBy(0 - scrollView.getScrollX(), min - scrollView.getScrollY());
        return true;
    }
}
