package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What the icon hooks decided for the starting window being built: the icon drawn, where it came
 * from, its sizing and text colour. One per ActivityCandidate (its rule).
 */
public final class IconResult {
    public Drawable drawable;
    public boolean drawingHidden;
    /** "hidden", "large", "pack:<pkg>", "replace" or "host", with "|fg" for foreground only. */
    public String source;
    public boolean shouldShrink;
    /** True for a wide or tall MIUI large icon, false for 1x1, null when unknown. */
    public Boolean fullBleed;
    public Integer textColor;
    /** The icon-colour holder whose background colour opcode 8 steered, reset by 2 and 9. */
    public Object bgHolder;
    public boolean skipEnhance;
}
