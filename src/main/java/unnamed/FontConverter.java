package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;

/** The typeface back end in use, and the Font behind an installed typeface (androidx TypefaceCompat). */
public final class FontConverter {
    public static final TypefaceCompatApi29Impl instance = new TypefaceCompatApi29Impl();

    /** The font that draws a sample glyph with the typeface, or null when none does. */
    public static Font toFont(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        PositionedGlyphs glyphs = TextRunShaper.shapeTextRun("a", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
        if (glyphs.glyphCount() == 0) {
            return null;
        }
        return glyphs.getFont(0);
    }
}
