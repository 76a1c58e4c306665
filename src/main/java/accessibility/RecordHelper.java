/*
 * Static pass-through helpers that read and write an AccessibilityRecord's maximum horizontal and
 * vertical scroll values.
 */
package accessibility;

import android.view.accessibility.AccessibilityRecord;

public abstract class RecordHelper {
    public static int getMaxScrollX(AccessibilityRecord record) {
        return record.getMaxScrollX();
    }

    public static int getMaxScrollY(AccessibilityRecord record) {
        return record.getMaxScrollY();
    }

    /**
     * The value is handed to the record unchanged; this method makes no range check.
     */
    public static void setMaxScrollX(AccessibilityRecord record, int scrollX) {
        record.setMaxScrollX(scrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int scrollY) {
        record.setMaxScrollY(scrollY);
    }
}
