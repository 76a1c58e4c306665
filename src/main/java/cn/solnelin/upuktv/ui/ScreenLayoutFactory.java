package cn.solnelin.upuktv.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import i1.j_2;
import w1.DefaultConstructorMarker;

/**
 * Builds a ScreenLayout from the current display metrics.
 */
public final class ScreenLayoutFactory {
    public ScreenLayoutFactory(DefaultConstructorMarker marker) {
        this();
    }

    private ScreenLayoutFactory() {
    }

    public final ScreenLayout of(Context ctx) {
        j_2.m("ctx", ctx);
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Use the shorter side as width regardless of orientation
        if (width > height) {
            int tmp = height;
            height = width;
            width = tmp;
        }
        // Pixels are converted to dp and truncated; for example, 1080 px at density 2.0 gives 540
        // dp.
        return new ScreenLayout((int) (width / dm.density), (int) (height / dm.density), dm.density);
    }
}
