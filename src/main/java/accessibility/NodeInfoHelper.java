/*
 * Static helpers over AccessibilityNodeInfo and its CollectionItemInfo. Some build or read item
 * info, and others navigate to a child or parent, wrapping any node found in
 * AccessibilityNodeInfoCompat. The rest get or set single node properties such as the unique id
 * and text selectability.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public abstract class NodeInfoHelper {
    public static CollectionItemInfoCompat createCollectionItemInfoCompat(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected, String rowTitle, String columnTitle) {
        AccessibilityNodeInfo.CollectionItemInfo.Builder builder = new AccessibilityNodeInfo.CollectionItemInfo.Builder();
        // Every field of the item, titles included, is set in one builder chain; build() then
        // yields the platform object, which is wrapped in CollectionItemInfoCompat.
        return new CollectionItemInfoCompat(builder.setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build());
    }

    public static AccessibilityNodeInfoCompat getChild(AccessibilityNodeInfo info, int index, int prefetchingStrategy) {
        // The prefetching strategy goes straight to the platform call; a null child from that call
        // yields null rather than a wrapper.
        AccessibilityNodeInfo child = info.getChild(index, prefetchingStrategy);
        if (child != null) {
            return AccessibilityNodeInfoCompat.wrap(child);
        }
        return null;
    }

    /**
     * itemInfo must be a platform CollectionItemInfo; any other non-null type throws
     * ClassCastException.
     */
    public static String getColumnTitle(Object itemInfo) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) itemInfo).getColumnTitle();
    }

    public static String getRowTitle(Object itemInfo) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) itemInfo).getRowTitle();
    }

    public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo info) {
        return info.getExtraRenderingInfo();
    }

    public static AccessibilityNodeInfoCompat getParent(AccessibilityNodeInfo info, int prefetchingStrategy) {
        // Same null handling as getChild: only a non-null parent is wrapped.
        AccessibilityNodeInfo parent = info.getParent(prefetchingStrategy);
        if (parent != null) {
            return AccessibilityNodeInfoCompat.wrap(parent);
        }
        return null;
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
        return info.isTextSelectable();
    }

    public static void setTextSelectable(AccessibilityNodeInfo info, boolean selectable) {
        info.setTextSelectable(selectable);
    }

    public static void setUniqueId(AccessibilityNodeInfo info, String id) {
        info.setUniqueId(id);
    }
}
