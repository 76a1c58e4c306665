package cn.solnelin.upuktv.ui;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;

import cn.solnelin.upuktv.R;

/**
 * Tiny helper for the self-bundled Uyghur UKIJ font (res/font/ukij_tuz_tom).
 * Falls back to {@link Typeface#DEFAULT} when the font cannot be loaded.
 */
public abstract class FontHelper {

    public static Typeface ukijFont(Context c) {
        int id = R.font.ukij_tuz_tom;
        // A restricted context skips loading entirely, and a null result falls back to
        // Typeface.DEFAULT, so callers never receive null.
        Typeface f = c.isRestricted() ? null : ResourcesCompat.getFont(c, id);
        return f != null ? f : Typeface.DEFAULT;
    }

    /** Poster span by class + orientation — delegates to ScreenLayout. */
    public static int posterSpan(Context c) {
        return ScreenLayout.Companion.of(c).getSpan();
    }
}
