package unnamed;

import android.view.View;

/** The platform delegate a helper hands to its view; it forwards to its owner (androidx AccessibilityDelegateAdapter). */
public final class AccessibilityBridge extends View.AccessibilityDelegate {
    public AccessibilityDelegateHelper owner;
}
