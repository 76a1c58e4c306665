/*
 * Wraps Android accessibility actions so that each one pairs an integer action id with a platform
 * AccessibilityNodeInfo.AccessibilityAction wherever the running SDK has one. The static block
 * builds a table of instances. Ids start as plain doubling integers and later come from
 * android.R.id values, whose platform constants are picked only on the SDK level that has them.
 * Four of these instances are kept in public fields. The constructor fills in missing platform
 * objects. equals, hashCode and getLabel work off that stored object, while toString also uses the
 * id.
 */
package accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Scroll actions kept for callers; each is assigned once in the static block, so all four are
     * set before the class can be used.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    /**
     * The id given to the constructor; toString looks up a name from it, but equals and hashCode
     * ignore it.
     */
    public final int actionId;
    /**
     * Can be null only below SDK 21, because from 21 on the constructor replaces a null platform
     * action with one it builds.
     */
    public final Object action;

    static {
        // These first entries use ids that double each step, from 1 up to 2097152, and pass null
        // as the platform action, so from SDK 21 on the constructor builds each one from its id.
        new AccessibilityActionCompat(null, 1, null);
        new AccessibilityActionCompat(null, 2, null);
        new AccessibilityActionCompat(null, 4, null);
        new AccessibilityActionCompat(null, 8, null);
        new AccessibilityActionCompat(null, 16, null);
        new AccessibilityActionCompat(null, 32, null);
        new AccessibilityActionCompat(null, 64, null);
        new AccessibilityActionCompat(null, 128, null);
        // The class argument pairs the action with a CommandArguments subclass such as
        // MoveAtGranularityActionType.
        new AccessibilityActionCompat(null, 256, MoveAtGranularityActionType.class);
        new AccessibilityActionCompat(null, 512, MoveAtGranularityActionType.class);
        new AccessibilityActionCompat(null, 1024, MoveHtmlElementActionType.class);
        new AccessibilityActionCompat(null, 2048, MoveHtmlElementActionType.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096, null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192, null);
        new AccessibilityActionCompat(null, 16384, null);
        new AccessibilityActionCompat(null, 32768, null);
        new AccessibilityActionCompat(null, 65536, null);
        new AccessibilityActionCompat(null, 131072, SetSelectionActionType.class);
        new AccessibilityActionCompat(null, 262144, null);
        new AccessibilityActionCompat(null, 524288, null);
        new AccessibilityActionCompat(null, 1048576, null);
        new AccessibilityActionCompat(null, 2097152, SetTextActionType.class);
        // The platform constant is used only when SDK_INT reaches the level checked; below that,
        // null is passed. For example, on SDK 22 this entry gets a new AccessibilityAction built
        // from accessibilityActionShowOnScreen with no label.
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN : null, android.R.id.accessibilityActionShowOnScreen, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION : null, android.R.id.accessibilityActionScrollToPosition, ScrollToPositionActionType.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP : null, android.R.id.accessibilityActionScrollUp, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT : null, android.R.id.accessibilityActionScrollLeft, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN : null, android.R.id.accessibilityActionScrollDown, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT : null, android.R.id.accessibilityActionScrollRight, null);
        // The page actions need SDK 29; on SDK 21 to 28 they fall back to actions built from their
        // ids, as above.
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK : null, android.R.id.accessibilityActionContextClick, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null, android.R.id.accessibilityActionSetProgress, SetProgressActionType.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, MoveWindowActionType.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 34 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION : null, android.R.id.accessibilityActionScrollInDirection, null);
    }

    /**
     * Below SDK 21, platformAction is stored as given. From 21 on, a null platformAction becomes a
     * new AccessibilityAction with actionId and a null label.
     */
    public AccessibilityActionCompat(Object platformAction, int actionId, Class cls) {
        this.actionId = actionId;
        this.action = (Build.VERSION.SDK_INT < 21 || platformAction != null) ? platformAction : new AccessibilityNodeInfo.AccessibilityAction(actionId, null);
    }

    /**
     * From SDK 21 on, the cast relies on the constructor having stored an AccessibilityAction.
     * Actions the constructor built itself have a null label. Below 21 there is nothing to read,
     * so the result is null.
     */
    public final CharSequence getLabel() {
        if (Build.VERSION.SDK_INT >= 21) {
            return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel();
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) other).action;
        Object ownAction = this.action;
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object ownAction = this.action;
        if (ownAction != null) {
            return ownAction.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        String name = NodeInfoCompat.getActionName(this.actionId);
        return sb.append(name.equals("ACTION_UNKNOWN") && getLabel() != null ? getLabel().toString() : name).toString();
    }
}
