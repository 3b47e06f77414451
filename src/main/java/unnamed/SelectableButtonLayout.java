/*
 * LinearLayout used as one segment of a SegmentedControl. Accessibility services see it as a
 * Button, selected when the owner's selectedIndex equals this segment's index. Releasing the space
 * key clicks it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

public final class SelectableButtonLayout extends LinearLayout {
    public final SegmentedControl owner;
    public final int index;

    public SelectableButtonLayout(SegmentedControl owner, HostActivity activity, int index) {
        super(activity);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (info == null) {
            // A null info throws IllegalArgumentException before the default fill-in.
            throw new IllegalArgumentException();
        }
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.Button");
        info.setSelected(owner.selectedIndex == index);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event == null) {
            throw new IllegalArgumentException();
        }
        // Key code 62 is KeyEvent.KEYCODE_SPACE; a canceled key-up falls through to the default
        // handling instead of clicking.
        if (keyCode == 62 && !event.isCanceled()) {
            return performClick();
        }
        return super.onKeyUp(keyCode, event);
    }
}
