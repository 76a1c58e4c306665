/*
 * Holds the screen's short-side and long-side sizes in dp, together with the pixel density, and
 * derives a grid layout from them: the number of columns, the poster height, the grid height and a
 * size scale factor. Worked example at width 411 dp: 3 columns, 184 dp posters and a scale factor
 * of 0.76. The Companion factory builds instances from a Context.
 */
package cn.solnelin.upuktv.ui;

import android.util.DisplayMetrics;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ScreenLayout {
    /**
     * Pixels per dp, used to turn dp values into pixels.
     */
    private final float density;
    private final int hDp;
    private final int wDp;
    public static final ScreenLayoutFactory Companion = new ScreenLayoutFactory(null);
    /**
     * Poster height divided by column width.
     */
    private static final float POSTER_RATIO = 1.35f;

    public ScreenLayout(int wDp, int hDp, float density) {
        this.wDp = wDp;
        this.hDp = hDp;
        this.density = density;
    }

    private final int getDp8() {
        // 8 dp in pixels, truncated. At density 2.625 this gives 21.
        return (int) (8 * this.density);
    }

    /**
     * Width bands are 900 dp and up for 1.0, 600 to 899 for 0.92, 420 to 599 for 0.84, and below
     * 420 for 0.76.
     */
    private final float scaleFactor() {
        int wDp = this.wDp;
        if (wDp >= 900) {
            return 1.0f;
        }
        if (wDp >= 600) {
            return 0.92f;
        }
        return wDp >= 420 ? 0.84f : 0.76f;
    }

    public final float getDensity() {
        return this.density;
    }

    public final int getGridHeight() {
        // Four poster rows in pixels plus an 8 dp margin. At 184 dp and density 2.625 this gives
        // 1932 + 21 = 1953.
        return (int) (getPosterHeight() * 4 * this.density) + getDp8();
    }

    public final int getHDp() {
        return this.hDp;
    }

    public final int getPosterHeight() {
        // Column width in dp. At 411 dp with 3 columns this is 137.0.
        float f = (float) this.wDp / getSpan();
        // 1.35 × 137 = 184.95, truncated to 184 and clamped to 90–260. At 960 dp the result of 324
        // is clamped down to 260.
        return RangesKt.coerceIn((int) (getPosterRatio() * f), 90, 260);
    }

    public final float getPosterRatio() {
        return POSTER_RATIO;
    }

    public final int getSpan() {
        int wDp = this.wDp;
        // Width is divided by a band-specific column width and clamped to 2–6 columns. For
        // example, 360 / 146 = 2, 411 / 132 = 3 and 960 / 196 = 4.
        return RangesKt.coerceIn(wDp / (wDp < 380 ? 146 : wDp < 600 ? 132 : wDp < 900 ? 178 : 196), 2, 6);
    }

    public final int getWDp() {
        return this.wDp;
    }

    public final int posterHeightPx(DisplayMetrics dm) {
        Intrinsics.checkNotNullParameter(dm, "dm");
        // Uses the density from the DisplayMetrics that is passed in, not the stored density.
        return (int) (getPosterHeight() * dm.density);
    }

    public final int scale(float f) {
        // Truncates toward zero, so scale(20f) at factor 0.76 gives 15.
        return (int) (f * scaleFactor());
    }
}
