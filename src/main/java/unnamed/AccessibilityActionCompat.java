/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an integer action id,
 * and builds a fixed set of standard actions once in the static initializer. The constructor
 * either keeps a supplied platform action or creates one from the id with no label, so every
 * construction sets the action field. Equality and hashing use the wrapped action only. toString
 * maps the id to a symbolic name through NodeProvider and falls back to the action's label.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import androidx.core.view.accessibility.AccessibilityViewCommand.*;

public final class AccessibilityActionCompat {
    /**
     * Scroll entries exposed to callers; scrollForward and scrollBackward come from the legacy ids
     * 4096 and 8192 with no platform object supplied, while scrollUp and scrollDown wrap platform
     * constants.
     */
    public static final AccessibilityActionCompat scrollForward;
    public static final AccessibilityActionCompat scrollBackward;
    public static final AccessibilityActionCompat scrollUp;
    public static final AccessibilityActionCompat scrollDown;
    /**
     * The id passed to the constructor; toString reads it, but equals and hashCode do not.
     */
    public final int actionId;
    /**
     * Declared as Object; toString casts it to AccessibilityAction when it needs the label.
     */
    public final Object action;

    static {
        // Legacy ids run through consecutive powers of two, 1 to 2097152 (2^0 to 2^21), so each is
        // a distinct bit; the null first argument makes the constructor build the platform action
        // from the id.
        new AccessibilityActionCompat(null, 1, null);
        new AccessibilityActionCompat(null, 2, null);
        new AccessibilityActionCompat(null, 4, null);
        new AccessibilityActionCompat(null, 8, null);
        new AccessibilityActionCompat(null, 16, null);
        new AccessibilityActionCompat(null, 32, null);
        new AccessibilityActionCompat(null, 64, null);
        new AccessibilityActionCompat(null, 128, null);
        // The third argument names the argument class for that action; the constructor shown does
        // not store it.
        new AccessibilityActionCompat(null, 256, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(null, 512, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(null, 1024, MoveHtmlArguments.class);
        new AccessibilityActionCompat(null, 2048, MoveHtmlArguments.class);
        scrollForward = new AccessibilityActionCompat(null, 4096, null);
        scrollBackward = new AccessibilityActionCompat(null, 8192, null);
        new AccessibilityActionCompat(null, 16384, null);
        new AccessibilityActionCompat(null, 32768, null);
        new AccessibilityActionCompat(null, 65536, null);
        new AccessibilityActionCompat(null, 131072, SetSelectionArguments.class);
        new AccessibilityActionCompat(null, 262144, null);
        new AccessibilityActionCompat(null, 524288, null);
        new AccessibilityActionCompat(null, 1048576, null);
        new AccessibilityActionCompat(null, 2097152, SetTextArguments.class);
        // From here on the platform constant is passed directly with its android.R.id id, so the
        // constructor keeps the supplied object instead of creating one.
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, ScrollToPositionArguments.class);
        scrollUp = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null);
        scrollDown = new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_PAGE_UP, android.R.id.accessibilityActionPageUp, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_PAGE_DOWN, android.R.id.accessibilityActionPageDown, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_PAGE_LEFT, android.R.id.accessibilityActionPageLeft, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_PAGE_RIGHT, android.R.id.accessibilityActionPageRight, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, SetProgressArguments.class);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, MoveWindowArguments.class);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_TOOLTIP, android.R.id.accessibilityActionShowTooltip, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_HIDE_TOOLTIP, android.R.id.accessibilityActionHideTooltip, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_PRESS_AND_HOLD, android.R.id.accessibilityActionPressAndHold, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_IME_ENTER, android.R.id.accessibilityActionImeEnter, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_DRAG_START, android.R.id.accessibilityActionDragStart, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_DRAG_DROP, android.R.id.accessibilityActionDragDrop, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_DRAG_CANCEL, android.R.id.accessibilityActionDragCancel, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS, android.R.id.accessibilityActionShowTextSuggestions, null);
        new AccessibilityActionCompat(AccessibilityAction.ACTION_SCROLL_IN_DIRECTION, android.R.id.accessibilityActionScrollInDirection, null);
        
        int sdk = SdkInfo.level;
        Object accessibilityAction;
        // Once the first check passes, the conditional always reads SdkInfo.fullLevel, so the
        // lookup happens only when SDK_INT is at least 36 and fullLevel is at least 3600001.
        if (Build.VERSION.SDK_INT >= 36 && (Build.VERSION.SDK_INT < 36 ? (Build.VERSION.SDK_INT * 100000) : SdkInfo.fullLevel) >= 3600001) {
            // The action is fetched by its field name through SdkInfo.platformAction rather than
            // referenced as a constant.
            accessibilityAction = SdkInfo.platformAction("ACTION_SET_EXTENDED_SELECTION");
        } else {
            accessibilityAction = null;
        }
        // When accessibilityAction is null, the constructor falls back to new
        // AccessibilityAction(16908383, null).
        new AccessibilityActionCompat(accessibilityAction, 16908383, null);
    }

    public AccessibilityActionCompat(Object obj, int i, Class cls) {
        this.actionId = i;
        if (obj == null) {
            this.action = new AccessibilityAction(i, null);
        } else {
            this.action = obj;
        }
    }

    /**
     * Two wrappers are equal when their actions are equal by the action's own equals; actionId is
     * not compared, so two different ids that wrap equal actions count as equal.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) obj).action;
        Object myAction = this.action;
        if (myAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!myAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing only the action, with 0 for a null action.
     */
    public final int hashCode() {
        Object obj = this.action;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // NodeProvider returns ACTION_UNKNOWN for ids it cannot name, and only then is the label
        // tried; a null label keeps ACTION_UNKNOWN. Example: an unnamed id labelled "Archive"
        // prints "AccessibilityActionCompat: Archive".
        String actionIdToLabel = NodeProvider.actionSymbolicName(actionId);
        if (actionIdToLabel.equals("ACTION_UNKNOWN")) {
            Object myAction = action;
            if (((AccessibilityAction) myAction).getLabel() != null) {
                actionIdToLabel = ((AccessibilityAction) myAction).getLabel().toString();
            }
        }
        sb.append(actionIdToLabel);
        return sb.toString();
    }
}
