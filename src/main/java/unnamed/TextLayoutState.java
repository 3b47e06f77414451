/*
 * Holds the measurement inputs for one TextView, namely an enabled flag, a line limit and a text
 * size, along with a mutable layout and x/y offsets. Each instance gets its own bounds Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

public final class TextLayoutState {
    public final TextView textView;
    public final boolean enabled;
    public final int maxLines;
    public final float textSize;
    public final Rect bounds;
    public Layout layout;
    public float offsetX;
    public float offsetY;

    public TextLayoutState(TextView textView, int enabledFlag, int maxLines, float textSize) {
        this.textView = textView;
        // Any non-zero flag counts as enabled.
        this.enabled = enabledFlag != 0;
        this.maxLines = maxLines;
        this.textSize = textSize;
        this.bounds = new Rect();
    }
}
