/*
 * Drawable that paints a solid band in the given color with an anti-aliased Paint, whose alpha and
 * color filter follow setAlpha and setColorFilter.
 */
package cn.solnelin.upuktv.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Line of the given thickness along the bottom edge of the bounds. */
public final class DividerDrawable extends Drawable {
    private final int lineColor;
    private final int thicknessPx;
    private final Paint paint;

    public DividerDrawable(int lineColor, int thicknessPx) {
        this.lineColor = lineColor;
        this.thicknessPx = thicknessPx;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(lineColor);
        this.paint = p;
    }

    @Override public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Empty bounds draw nothing.
        if (b.isEmpty()) return;
        // Example: bounds top 0, bottom 40 and thickness 2 give a band from 38 to 40; thickness 50
        // would give a top of -10, so it is clamped to 0 and the whole bounds are filled.
        float top = b.bottom - thicknessPx;
        if (top < b.top) top = b.top;
        canvas.drawRect(b.left, top, b.right, b.bottom, paint);
    }

    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); }
    /**
     * Reported as translucent whatever the alpha of the color.
     */
    @SuppressWarnings("deprecation")
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
