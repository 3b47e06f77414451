package unnamed;

import android.graphics.Path;

/**
 * The view a morphing popup is clipped to: its clip path, and whether it takes touches while the
 * popup moves (blocked).
 */
public interface ClipHolder {
    void setBlocked(boolean blocked);

    Path getClip();

    void invalidate();
}
