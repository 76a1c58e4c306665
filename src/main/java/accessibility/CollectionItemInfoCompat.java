package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform CollectionItemInfo (the wrapping constructor of
 * AccessibilityNodeInfoCompat.CollectionItemInfoCompat is not public).
 */
public final class CollectionItemInfoCompat {
    /**
     * Held as Object, so readers must cast back to CollectionItemInfo.
     */
    public final Object info;

    /**
     * The reference is stored as given with no null check, and NodeInfoHelper reads it back by
     * casting.
     */
    public CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }
}
