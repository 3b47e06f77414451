/*
 * Key listener for one segment; it hands each key event, with the segment's position, to
 * SegmentedControl.moveFocusByKey and returns whether that consumed it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class SegmentedKeyListener implements View.OnKeyListener {

    public SegmentedControl control;

    public int position;

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        return SegmentedControl.moveFocusByKey(control, position, keyCode, event);
    }
}
