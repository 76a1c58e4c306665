/*
 * Holds a platform collection info object in an untyped field for callers to pass on.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoCompat {
    public final Object info;

    public CollectionInfoCompat(AccessibilityNodeInfo.CollectionInfo info) {
        this.info = info;
    }
}
