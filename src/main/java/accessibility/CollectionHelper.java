/*
 * Static helpers that create collection item and range info through the platform obtain calls, and
 * read a node's extras.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CollectionHelper {
    public static CollectionItemInfoCompat createCollectionItemInfoCompat(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading) {
        // The heading flag is passed through, and the platform item info is wrapped in
        // CollectionItemInfoCompat.
        return new CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading));
    }

    /**
     * Returned as Object, so callers hold the range info untyped.
     */
    public static Object obtainRangeInfo(int type, float min, float max, float current) {
        return AccessibilityNodeInfo.RangeInfo.obtain(type, min, max, current);
    }

    public static Bundle getExtras(AccessibilityNodeInfo info) {
        return info.getExtras();
    }
}
