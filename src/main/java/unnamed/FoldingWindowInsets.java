package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

/**
 * Exposes bounding rects from the platform insets, so there are no rect caches to build.
 */
public final class FoldingWindowInsets extends WindowInsetsBase {
    public FoldingWindowInsets(WindowInsetsCompat insets, WindowInsets parent) {
        super(insets, parent);
    }

    @Override // unnamed.WindowInsetsBase
    public void buildRectCaches() {
    }

    @Override // unnamed.WindowInsetsBase
    public java.util.List<Rect> getMandatoryRects(int w) {
        return platformInsets.getBoundingRects(InsetsTypeMapper.toPlatform(w));
    }

    @Override // unnamed.WindowInsetsBase
    public java.util.List<Rect> getTappableRects(int w) {
        return platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypeMapper.toPlatform(w));
    }
}
