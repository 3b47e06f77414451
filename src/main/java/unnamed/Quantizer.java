package unnamed;

import java.util.ArrayList;

/**
 * State of the median-cut colour quantizer (androidx palette ColorCutQuantizer): counts is the
 * 15-bit colour histogram, values the distinct colours, aux the filters, candidate a scratch HSL
 * array, items the resulting swatches. PaletteGenerator reuses the same fields for the palette.
 */
public final class Quantizer {
    /** Boxes with the largest volume come first. */
    public static final MultiComparator VOLUME_COMPARATOR = new MultiComparator((byte) 0);

    public Object candidate;
    public Object aux;
    public Object counts;
    public Object values;
    public ArrayList items;

    /** Rescales a colour channel from currentWidth bits to targetWidth bits. */
    public static int scaleComponent(int value, int currentWidth, int targetWidth) {
        int newValue;
        if (targetWidth > currentWidth) {
            newValue = value << (targetWidth - currentWidth);
        } else {
            newValue = value >> (currentWidth - targetWidth);
        }
        return newValue & ((1 << targetWidth) - 1);
    }

    /**
     * Moves the channel of component (-3 red, -2 green, -1 blue) to the top bits of each quantized
     * colour in values[from..to], so a sort orders by that channel; a second call undoes it.
     */
    public static void sortAxisSegment(int[] values, int component, int from, int to) {
        if (component == -2) {
            for (int i = from; i <= to; i++) {
                int color = values[i];
                values[i] = (((color >> 5) & 0x1F) << 10) | (((color >> 10) & 0x1F) << 5) | (color & 0x1F);
            }
        } else if (component == -1) {
            for (int i = from; i <= to; i++) {
                int color = values[i];
                values[i] = ((color & 0x1F) << 10) | (((color >> 5) & 0x1F) << 5) | ((color >> 10) & 0x1F);
            }
        }
    }

    /** True when a filter in aux rejects the colour. */
    public final boolean shouldIgnore(float[] hsl) {
        ColorTarget[] filters = (ColorTarget[]) this.aux;
        if (filters != null) {
            for (ColorTarget filter : filters) {
                if (!filter.isAllowed(hsl)) {
                    return true;
                }
            }
        }
        return false;
    }
}
