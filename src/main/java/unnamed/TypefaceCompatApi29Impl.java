/*
 * Builds a Typeface from an array of font specs. buildFontFamily turns each spec into a Font,
 * either from a systemfont URI naming an installed family or by opening the URI through a
 * ContentResolver, and gathers those that load into one FontFamily. createTypeface wraps that
 * family in a CustomFallbackBuilder styled after the font closest to regular upright, ranked by
 * styleDistance. findFontByName is a separate linear lookup in FontEntry.entries. Load failures
 * are logged and give null rather than throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class TypefaceCompatApi29Impl implements FontCompatApi {
    public static TypefaceCompatApi29Impl instance;

    /**
     * Returns the first entry whose familyName equals fontName, or null when none does; a null
     * fontName never matches.
     */
    public static FontEntry findFontByName(String fontName) {
        FontEntry fontEntry;
        EnumList enumList = FontEntry.entries;
        enumList.getClass();
        FontIterator iterator = new FontIterator(enumList);
        while (true) {
            if (!iterator.hasNext()) {
                fontEntry = null;
                break;
            }
            Object next = iterator.next();
            FontEntry candidate = (FontEntry) next;
            if (candidate.familyName.equals(fontName)) {
                fontEntry = candidate;
                break;
            }
        }
        return fontEntry;
    }

    public static FontFamily buildFontFamily(FontSpec[] fontSpecArr, ContentResolver contentResolver) {
        Font.Builder builder;
        Font build;
        FontFamily.Builder familyBuilder = null;
        for (FontSpec fontSpec : fontSpecArr) {
            if (Objects.equals(fontSpec.uri.getScheme(), "systemfont")) {
                Uri uri = fontSpec.uri;
                String family = Objects.equals(uri.getScheme(), "systemfont") ? uri.getAuthority() : null;
                if (family == null) {
                    build = null;
                } else {
                    Typeface createdTypeface = Typeface.create(family, 0);
                    Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                    Typeface typeface = createdTypeface == null ? null : createdTypeface;
                    // A result equal to the default typeface counts as a miss, so an unknown name
                    // that falls back to the default is not added as if it were the requested
                    // family.
                    if (typeface != null && typeface.equals(defaultTypeface)) {
                        typeface = null;
                    }
                    if (typeface != null) {
                        build = FontConverter.toFont(typeface);
                        if (build != null) {
                            if (!TextUtils.isEmpty(null)) {
                                try {
                                    builder = new Font.Builder(build).setFontVariationSettings((String) null);
                                    build = builder.build();
                                } catch (IOException e) {
                                    Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                                    build = null;
                                }
                            }
                        } else {
                            build = null;
                        }
                    } else {
                        build = null;
                    }
                }
            } else {
                try {
                    // A null descriptor skips the spec.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontSpec.uri, "r", null);
                    if (openFileDescriptor != null) {
                        try {
                            // Weight, slant (1 for italic, 0 otherwise) and the collection index
                            // come from the spec.
                            builder = new Font.Builder(openFileDescriptor).setWeight(fontSpec.weight).setSlant(fontSpec.italic ? 1 : 0).setTtcIndex(fontSpec.ttcIndex);
                            if (!TextUtils.isEmpty(null)) {
                                builder.setFontVariationSettings((String) null);
                            }
                            build = builder.build();
                        } catch (Throwable th) {
                            // On failure the descriptor is closed before rethrowing, with any
                            // close error kept as suppressed, so it is not left open.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                            throw th;
                        }
                        openFileDescriptor.close();
                    } else {
                        build = null;
                    }
                } catch (IOException e) {
                    // IOException from opening or building skips just this spec; other exceptions
                    // reach createTypeface, which catches them.
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
                    build = null;
                }
            }
            // The first font that loads seeds the family and later ones are appended, keeping spec
            // order among those that succeed.
            if (build != null) {
                if (familyBuilder == null) {
                    familyBuilder = new FontFamily.Builder(build);
                } else {
                    familyBuilder.addFont(build);
                }
            }
        }
        // Null when nothing loaded, including for an empty array.
        if (familyBuilder == null) {
            return null;
        }
        return familyBuilder.build();
    }

    public static int styleDistance(FontStyle fontStyle, FontStyle otherStyle) {
        // Weight gap in hundreds plus 2 for a slant mismatch: 700 italic against 400 upright gives
        // 3 + 2 = 5, while 450 against 400 gives 50 / 100 = 0.
        return Math.abs(fontStyle.getWeight() - otherStyle.getWeight()) / 100 + (fontStyle.getSlant() == otherStyle.getSlant() ? 0 : 2);
    }

    public Typeface createTypeface(Context context, FontSpec[] fontSpecArr) {
        Font font;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily buildFontFamily = buildFontFamily(fontSpecArr, contentResolver);
            if (buildFontFamily == null) {
                return null;
            }
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(buildFontFamily);
            // Target is weight 400, upright.
            FontStyle fontStyle = new FontStyle(400, 0);
            Font bestFont = buildFontFamily.getFont(0);
            int styleDistance = styleDistance(fontStyle, bestFont.getStyle());
            // Keeps the closest font; only a strictly smaller distance replaces it, so ties keep
            // the earlier one. Weights 700, 300, 500 give distances 3, 1, 1, and 300 wins.
            for (int i = 1; i < buildFontFamily.getSize(); i++) {
                Font candidateFont = buildFontFamily.getFont(i);
                int candidateDistance = styleDistance(fontStyle, candidateFont.getStyle());
                if (candidateDistance < styleDistance) {
                    font = candidateFont;
                } else {
                    font = bestFont;
                    candidateDistance = styleDistance;
                }
                bestFont = font;
                styleDistance = candidateDistance;
            }
            // The typeface takes its style from that closest font.
            return customFallbackBuilder.setStyle(bestFont.getStyle()).build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }
}
