/*
 * Static pass-throughs to platform methods: widening a PrecomputedText to a CharSequence, reading
 * ICU digit strings, and getting text metrics params or setting the first-baseline-to-top height
 * on a TextView.
 */
package view;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextCompatHelper {
    public static CharSequence asCharSequence(PrecomputedText pt) {
        return pt;
    }

    public static String[] getDigitStrings(DecimalFormatSymbols dfs) {
        return dfs.getDigitStrings();
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int pixels) {
        textView.setFirstBaselineToTopHeight(pixels);
    }
}
