package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws one part of a morphing popup (its body or its tail) as a glass shape: a rounded rect, or
 * shape when one is given, at alpha. clear removes the shape; stop ends the renderer's work.
 */
public interface PathRenderer {
    void render(RectF bounds, float radius, float alpha, Path shape);

    void clear();

    void stop();
}
