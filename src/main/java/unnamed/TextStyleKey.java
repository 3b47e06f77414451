/*
 * A value key over text and style fields. equals compares all nine fields, using Float.compare for
 * textSize, so NaN equals NaN and 0.0 differs from -0.0. hashCode hashes the same nine fields.
 */
package unnamed;

import java.util.Objects;

public final class TextStyleKey {
    public int color;
    public int fontStyle;
    public int alignment;
    public int maxLines;
    public int shadowColor;
    public int letterSpacing;
    public float textSize;
    public String fontFamily;
    public String text;

    @Override 
    public final boolean equals(Object o) {
        if (o instanceof TextStyleKey) {
            TextStyleKey k = (TextStyleKey)o;
            // equals is called directly on this key's fontFamily and text, so both must be
            // non-null here.
            return this.color == k.color && Float.compare(this.textSize, k.textSize) == 0 && this.fontStyle == k.fontStyle && this.alignment == k.alignment && this.maxLines == k.maxLines && this.shadowColor == k.shadowColor && this.letterSpacing == k.letterSpacing && this.fontFamily.equals(k.fontFamily) && this.text.equals(k.text);
        }
        return false;
    }

    @Override 
    public final int hashCode() {
        return Objects.hash(new Object[]{this.color, Float.valueOf(this.textSize), this.fontFamily, this.fontStyle, this.alignment, this.maxLines, this.shadowColor, this.letterSpacing, this.text});
    }
}
