package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Palette.from: a palette builder for the bitmap with the usual defaults, 16 colours from a copy
 * of at most 112x112 pixels, no filters and no targets (only the dominant swatch is read).
 */
public abstract class Palette {
    public static PaletteGenerator from(Bitmap bitmap) {
        PaletteGenerator builder = new PaletteGenerator();
        builder.bitmap = bitmap;
        builder.filters = new ArrayList();
        builder.targets = new ArrayList();
        builder.maxColors = 16;
        builder.resizeArea = 112 * 112;
        return builder;
    }
}
