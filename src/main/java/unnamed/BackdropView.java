package unnamed;

import android.graphics.RectF;

/**
 * A view whose rounded shape a glass backdrop copies: its bounds, fill colour and corner radius.
 */
public interface BackdropView {
    void copyBoundsTo(RectF target);

    int getFillColor();

    float getCornerRadius();
}
