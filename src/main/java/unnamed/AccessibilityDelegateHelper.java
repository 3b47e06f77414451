/*
 * Passes a view's accessibility callbacks to a platform default AccessibilityDelegate and adds
 * support for clicking ClickableSpans kept in the view's tags. The constructor builds an
 * AccessibilityBridge whose owner is this helper. performAccessibilityAction lets the default
 * delegate try first. If that fails and the action is the clickable-span action, it looks up the
 * span by id in a tag-held SparseArray of weak references. It clicks the span only if the span
 * still appears in the view's current accessibility text.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

// Accessibility
public class AccessibilityDelegateHelper {
    /**
     * One shared default delegate; every helper's delegate field points to it, so nothing is
     * configured per instance.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    public final View.AccessibilityDelegate delegate = AccessibilityDelegateHelper.DEFAULT_DELEGATE;
    public final AccessibilityBridge bridge;

    public AccessibilityDelegateHelper() {
        AccessibilityBridge newBridge = new AccessibilityBridge();
        newBridge.owner = this;
        // The fence makes the bridge's owner field visible before the bridge reference is stored,
        // so a thread that reads bridge also sees its owner.
        VarHandle.storeStoreFence();
        bridge = newBridge;
    }

    public void dispatchInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(view, event);
    }

    public void dispatchInitializeAccessibilityNodeInfo(View view, NodeProvider node) {
        delegate.onInitializeAccessibilityNodeInfo(view, node.info);
    }

    public boolean performAccessibilityAction(View view, int action, Bundle args) {
        // A view with no actions tag is treated as having an empty action list rather than
        // failing.
        @SuppressWarnings("unchecked")
        List<AccessibilityActionCompat> actions = (List<AccessibilityActionCompat>) view.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }
        // Looks for a registered action with this id; the result is not used.
        for (int i = 0; i < actions.size()
                && ((AccessibilityNodeInfo.AccessibilityAction) actions.get(i).action).getId() != action; i++) {}
        // The default delegate gets the first chance; the span branch below runs only when it
        // returns false.
        boolean handled = delegate.performAccessibilityAction(view, action, args);
        if (!handled && action == R.id.accessibility_action_clickable_span && args != null) {
            boolean handledFromSpan = false;
            // A bundle without a span id reads as -1, which finds nothing unless a span was stored
            // under -1.
            int id = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            @SuppressWarnings("unchecked")
            SparseArray<WeakReference<ClickableSpan>> spans = (SparseArray<WeakReference<ClickableSpan>>) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (spans != null) {
                WeakReference<ClickableSpan> reference = spans.get(id);
                // The spans are held weakly, so a span that has been garbage-collected since
                // registration yields null and the action is reported as not handled.
                if (reference != null) {
                    ClickableSpan span = reference.get();
                    if (span != null) {
                        // A stale id whose span is no longer in the view's accessibility text does
                        // nothing; the span is clicked at most once, on its first match.
                        CharSequence spanText = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spansFromText;
                        if (spanText instanceof Spanned) {
                            spansFromText = ((Spanned) spanText).getSpans(0, spanText.length(), ClickableSpan.class);
                        } else {
                            spansFromText = null;
                        }
                        int i = 0;
                        while (spansFromText != null && i < spansFromText.length) {
                            if (span.equals(spansFromText[i])) {
                                span.onClick(view);
                                handledFromSpan = true;
                                break;
                            }
                            i++;
                        }
                    }
                }
            }
            // In this branch the delegate's false result is replaced by whether a span was
            // actually clicked.
            return handledFromSpan;
        }
        return handled;
    }
}
