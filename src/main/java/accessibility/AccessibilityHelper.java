/*
 * Static helpers that forward to Android platform calls with fixed arguments, so callers pass only
 * the values that vary.
 */
package accessibility;

import android.net.NetworkCapabilities;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class AccessibilityHelper {
    /**
     * Builds a non-hierarchical collection with selection mode 0; only the row and column counts
     * come from the caller.
     */
    public static AccessibilityNodeInfo.CollectionInfo createCollectionInfo(int rowCount, int columnCount) {
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, 0);
    }

    /**
     * The heading and selected flags are both passed as false.
     */
    public static AccessibilityNodeInfo.CollectionItemInfo createCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, false);
    }

    public static void disableSoftInputOnFocus(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    public static void enableClipToOutline(ImageView imageView) {
        imageView.setClipToOutline(true);
    }

    public static boolean hasInternetCapability(NetworkCapabilities capabilities) {
        return capabilities.hasCapability(12);
    }

    public static void setMixedContentCompatibility(WebSettings settings) {
        settings.setMixedContentMode(2);
    }
}
