package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

/**
 * Exposes bounding rects from the platform insets. reset has no state to clear.
 */
public final class FoldingWindowInsets extends WindowInsetsBase {
    public FoldingWindowInsets(InsetsCompat insets, WindowInsets parent) {
        super(insets, parent);
    }

    @Override // unnamed.WindowInsetsBase
    public void reset() {
    }

    @Override // unnamed.WindowInsetsBase
    public java.util.List<Rect> getFoldBounds(int w) {
        return platformInsets.getBoundingRects(InsetsTypeMapper.toPlatform(w));
    }

    @Override // unnamed.WindowInsetsBase
    public java.util.List<Rect> getFoldBoundsIgnoringVisibility(int w) {
        return platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypeMapper.toPlatform(w));
    }
}
