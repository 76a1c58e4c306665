package androidx.media3.exoplayer.scheduler;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

public abstract class TextDirectionCompat {
    /**
     * Changes the builder in place and returns nothing.
     */
    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDir) {
        builder.setTextDirection(textDir);
    }
}
