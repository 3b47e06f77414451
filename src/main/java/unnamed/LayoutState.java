/*
 * Holds sizing state for a view group; layoutChildren subtracts the summed weights from total,
 * keeps the non-negative remainder, sizes the group's background to the full width and that
 * height, and then asks the group to rebuild its outline.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public final class LayoutState {

    public LinkedHashMap weights;
    public ShapeOutlineProvider owner;
    public int total;
    public int initialHeight;
    public float remainder;

    public ValueWriter layout;

    public float ratio;

    public final void layoutChildren(ViewGroup group) {
        float sum = 0.0f;
        
        // Calculate total used weight
        for (Object weight : this.weights.values()) {
            // Every value in weights must be a Number, and weights must be set before layout.
            sum += ((Number) weight).floatValue();
        }
        
        // Calculate remainder
        float rem = (float) this.total - sum;
        // Example: total 100 with weights 30 and 50 leaves 20, while weights summing to 120 clamp
        // to 0 instead of -20.
        this.remainder = rem < 0.0f ? 0.0f : rem;
        
        // Update background bounds
        Drawable background = group.getBackground();
        if (background != null) {
            int width = group.getWidth();
            int height = GlassUtils.safeFloatToInt(this.remainder);
            background.setBounds(0, 0, width, height);
        }
        
        group.invalidateOutline();
    }
}
