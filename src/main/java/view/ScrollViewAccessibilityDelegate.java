package view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import app.view.traversal.c_2;

public final class ScrollViewAccessibilityDelegate extends c_2 {
    @Override
    public final void c(View host, AccessibilityEvent event) {
        super.c(host, event);
        NestedScrollView scrollView = (NestedScrollView) host;
        // The view reports itself as ScrollView, so accessibility services treat it as a standard
        // scroll container.
        event.setClassName(ScrollView.class.getName());
        // It is scrollable only when the content exceeds the viewport.
        event.setScrollable(scrollView.getScrollRange() > 0);
        event.setScrollX(scrollView.getScrollX());
        event.setScrollY(scrollView.getScrollY());
        b0.m_2.c(event, scrollView.getScrollX());
        b0.m_2.d(event, scrollView.getScrollRange());
    }

    @Override
    public final void d(View host, b0.l_2 info) {
        AccessibilityNodeInfo accessibilityNodeInfo = (AccessibilityNodeInfo) info.a;
        this.a.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        NestedScrollView scrollView = (NestedScrollView) host;
        accessibilityNodeInfo.setClassName(ScrollView.class.getName());
        if (!scrollView.isEnabled()) return;
        int scrollRange = scrollView.getScrollRange();
        // Disabled or non-scrolling views offer no scroll actions.
        if (scrollRange <= 0) return;
        accessibilityNodeInfo.setScrollable(true);
        // Each direction's actions are offered only when there is room to scroll that way.
        if (scrollView.getScrollY() > 0) {
            info.a(b0.e_2.d);
            info.a(b0.e_2.e);
        }
        if (scrollView.getScrollY() < scrollRange) {
            info.a(b0.e_2.c);
            info.a(b0.e_2.f);
        }
    }

    @Override
    public final boolean g(View host, int action, Bundle args) {
        if (super.g(host, action, args)) return true;
        NestedScrollView scrollView = (NestedScrollView) host;
        if (!scrollView.isEnabled()) return false;
        int height = scrollView.getHeight();
        Rect rect = new Rect();
        // When no transform applies, the on-screen visible height is used, so a partly clipped
        // view pages by what is shown.
        if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(rect)) {
            height = rect.height();
        }
        // 4096 is ACTION_SCROLL_FORWARD and 8192 is ACTION_SCROLL_BACKWARD. Forward and ScrollDown
        // page down, while backward and ScrollUp share the page-up path below.
        if (action != 4096) {
            if (action != 8192) {
                if (action == android.R.id.accessibilityActionScrollDown) {
                    int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
                    // A page is the viewport minus padding, capped at the scroll range. For
                    // example, scrollY 0, height 800, padding 50+50 and range 1000 give 700.
                    int min = Math.min(scrollView.getScrollY() + viewportHeight, scrollView.getScrollRange());
                    if (min == scrollView.getScrollY()) return false;
                    scrollView.v(true, 0 - scrollView.getScrollX(), min - scrollView.getScrollY());
                    return true;
                }
                if (action != android.R.id.accessibilityActionScrollUp) return false;
            }
            int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
            // Paging up stops at 0, and false is returned when no movement is possible.
            int max = Math.max(scrollView.getScrollY() - viewportHeight, 0);
            if (max == scrollView.getScrollY()) return false;
            scrollView.v(true, 0 - scrollView.getScrollX(), max - scrollView.getScrollY());
            return true;
        }
        int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
        int min = Math.min(scrollView.getScrollY() + viewportHeight, scrollView.getScrollRange());
        if (min == scrollView.getScrollY()) return false;
        scrollView.v(true, 0 - scrollView.getScrollX(), min - scrollView.getScrollY());
        return true;
    }
}
