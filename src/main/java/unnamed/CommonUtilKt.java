/*
 * Static helpers used across the program, grouped by concern: painting a layered background and
 * sizing surfaces and shadow textures for the UI, reading big-endian font tables, little-endian
 * unsigned integers and zlib data from streams, checking and converting the liquid background
 * config map, and building channels, flows, scopes, lazies and executors for coroutine code. Most
 * methods stand alone and keep no state beyond the shared constant fields. A few form chains:
 * drawBackground calls drawGlow, readUInt and readCompressed sit beside readBytes, writeUInt16
 * delegates to writeUInt, and parseConfig relies on isValidAssetId, isValidSha256, errorResult and
 * configToMap. createScope and cancelScope share one rule: the scope's context must hold a job
 * under JobKey.KEY.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

import kotlin.math.MathKt;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.Result;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function0;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.VarHandle;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public abstract class CommonUtilKt {
    /**
     * Shared zero-length arrays let callers return an empty result without allocating; with no
     * elements they cannot be changed through any reference.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    /**
     * Distinct sentinel objects; code that checks for one of these states by reference needs these
     * exact instances, not a new MarkerSymbol with the same name.
     */
    public static final MarkerSymbol COMPLETING_ALREADY = new MarkerSymbol("COMPLETING_ALREADY");
    public static final MarkerSymbol COMPLETING_WAITING_CHILDREN = new MarkerSymbol("COMPLETING_WAITING_CHILDREN");
    public static final MarkerSymbol COMPLETING_RETRY = new MarkerSymbol("COMPLETING_RETRY");
    public static final MarkerSymbol TOO_LATE_TO_CANCEL = new MarkerSymbol("TOO_LATE_TO_CANCEL");
    public static final MarkerSymbol SEALED = new MarkerSymbol("SEALED");
    /**
     * Two shared EmptyState instances, one built with true and one with false, so callers pick one
     * instead of allocating.
     */
    public static final EmptyState EMPTY_INACTIVE = new EmptyState(false);
    public static final EmptyState EMPTY_ACTIVE = new EmptyState(true);
    /**
     * toDescriptorArray returns this shared array whenever its list is null or empty.
     */
    public static final SerialDescriptor[] EMPTY_DESCRIPTORS = new SerialDescriptor[0];
    public static final MarkerSymbol NO_VALUE = new MarkerSymbol("NO_VALUE");

    /**
     * Paints in layers, each over the previous one: a flat fill, a vertical linear gradient, four
     * radial glows and a radial vignette. One Paint is reused, and each setShader replaces the
     * shader from the step before.
     */
    public static void drawBackground(Canvas canvas, ColorScheme colors, int width, int height, boolean dark) {
        float w = width;
        int background = colors.background;
        canvas.drawColor(background);
        Paint paint = new Paint(5);
        float h = height;
        // The top stop is blended toward the highlight colour with fraction 0.16 (dark) or 0.34
        // (light). The stops at 0.42 and 0.78 keep the plain background, so the middle band is
        // flat. The bottom stop uses fraction 0.28 or 0.3 toward the shade, or toward the fixed
        // colour constant in dark mode.
        int[] gradientColors = {ColorUtils.blend(dark ? 0.16F : 0.34F, background, colors.highlight), background, background,
                ColorUtils.blend(dark ? 0.28F : 0.3F, background, dark ? -16777216 : colors.shade)};
        float[] positions = {0.0F, 0.42F, 0.78F, 1.0F};
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, h, gradientColors, positions, mode));
        canvas.drawRect(0.0F, 0.0F, w, h, paint);
        // Glow centres are fractions of width and height and may fall outside the canvas (y of
        // 1.05 or -0.04), so only part of a glow shows. Each dark-mode alpha is lower than its
        // light one, for example 46 against 58.
        drawGlow(canvas, paint, w, h, 0.16F, 0.2F, 1.05F, colors.primary, dark ? 46 : 58);
        drawGlow(canvas, paint, w, h, 0.95F, 0.58F, 0.92F, colors.secondary, dark ? 36 : 46);
        drawGlow(canvas, paint, w, h, 0.28F, 1.05F, 0.95F, colors.tertiary, dark ? 28 : 36);
        drawGlow(canvas, paint, w, h, 0.5F, -0.04F, 1.15F, colors.highlight, dark ? 32 : 52);
        // Vignette darkening towards the edges
        float centerX = w * 0.5F;
        float centerY = h * 0.42F;
        float radius = Math.max(w, h) * 0.74F;
        int[] vignetteColors = {0, 0, ColorUtils.withAlpha(-16777216, (int) ((dark ? 56 : 20) * 0.45F)),
                ColorUtils.withAlpha(-16777216, dark ? 56 : 20)};
        float[] vignettePositions = {0.0F, 0.5F, 0.8F, 1.0F};
        paint.setShader(new RadialGradient(centerX, centerY, radius, vignetteColors, vignettePositions, mode));
        canvas.drawRect(0.0F, 0.0F, w, h, paint);
    }

    /**
     * Multiplies a fade-in over progress 0 to 0.035 by a fade-out over 0.05 to 0.26. The extended
     * variant also dims by up to 65% while progress runs from 0.035 to 0.1. At progress 0.1 the
     * fade-out gives t=0.238 and a factor of 1-0.143=0.857. The plain result is 0.857; the
     * extended one is 0.857*0.35, about 0.30.
     */
    public static float fadeAlpha(float progress, boolean extended) {
        float fadeIn = smoothStep(0.0F, 0.035F, progress);
        return (1.0F - smoothStep(0.05F, 0.26F, progress)) * fadeIn
                * (extended ? 1.0F - smoothStep(0.035F, 0.1F, progress) * 0.65F : 1.0F);
    }

    /**
     * Locates the emoji metadata inside the font's 'meta' table and returns a table view positioned on its root.
     */
    public static MetadataTable readMetadata(MappedByteBuffer mappedBuffer) throws IOException {
        // Works on a duplicate so the caller's mapped buffer keeps its own position. Font tables
        // follow the OpenType layout, which is big-endian.
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(buffer.position() + 4);
        int tableCount = buffer.getShort() & 0xffff;
        // A count above 100 is treated as a malformed header rather than walking a huge directory.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) buffer).position(buffer.position() + 6);
        int index = 0;
        int tableIndex = 0;
        long metaOffset;
        // Each record is tag, checksum, offset and length. The checksum and length are skipped,
        // and metaOffset stays -1 when no record carries the meta tag.
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = -1L;
                break;
            }
            int tag = buffer.getInt();
            ((Buffer) buffer).position(buffer.position() + 4);
            metaOffset = buffer.getInt() & 0xffffffffL;
            ((Buffer) buffer).position(buffer.position() + 4);
            // 'meta'
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (metaOffset != -1L) {
            // metaOffset is counted from the font start, so the jump is relative to where the
            // directory scan stopped.
            int skip = (int) (metaOffset - buffer.position());
            ((Buffer) buffer).position(buffer.position() + skip);
            ((Buffer) buffer).position(buffer.position() + 12);
            long entryCount = buffer.getInt() & 0xffffffffL;
            // Each data map holds tag, offset and length; the length is read and dropped. Offsets
            // are relative to the meta table, hence the added metaOffset below.
            while (index < entryCount) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xffffffffL;
                buffer.getInt();
                // 'Emji' or 'emji'
                if (1164798569 != tag && 1701669481 != tag) {
                    index++;
                    continue;
                }
                ((Buffer) buffer).position((int) (dataOffset + metaOffset));
                MetadataTable table = new MetadataTable();
                // The emoji data stores its root offset little-endian, unlike the surrounding font
                // tables. The root position is taken relative to the buffer position after that
                // read.
                int rootOffset = ObjectUtils.readIntWithOrder(buffer, ByteOrder.LITTLE_ENDIAN);
                int position = buffer.position() + rootOffset;
                table.buffer = buffer;
                table.position = position;
                // The vtable start is the root position minus the signed int stored at the root.
                // Its first short gives the vtable size that MetadataTable uses to look up fields.
                int vtableStart = table.vtableStart = position - buffer.getInt(position);
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                return table;
            }
        }
        // Reached both when the font has no meta table and when the meta table has no emoji entry.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Loops because one read may return fewer bytes than asked. A count of 0 returns an empty
     * array without reading.
     */
    public static byte[] readBytes(InputStream stream, int count) throws IOException {
        byte[] bytes = new byte[count];
        int read;
        for (int offset = 0; offset < count; offset += read) {
            read = stream.read(bytes, offset, count - offset);
            // End of stream before count bytes goes to Errors.throwIllegalState with the expected
            // count.
            if (read < 0) {
                Errors.throwIllegalState(ObjectUtils.concatStringInt("Not enough bytes to read: ", count));
                return null;
            }
        }
        return bytes;
    }

    /**
     * Inflates exactly compressedSize bytes of zlib data into a buffer of uncompressedSize. Input
     * is fed in 2048-byte chunks, and each chunk is passed to one inflate call.
     */
    public static byte[] readCompressed(FileInputStream stream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        byte[] result;
        try {
            result = new byte[uncompressedSize];
            byte[] chunk = new byte[2048];
            int totalRead = 0;
            int totalInflated = 0;
            // Stops once the inflater reports the end of the stream, asks for a preset dictionary,
            // or all expected input has been consumed.
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                int read = stream.read(chunk);
                if (read < 0) {
                    String message = "Invalid zip data. Stream ended after " + totalRead + " bytes. Expected "
                            + compressedSize + " bytes";
                    throw new IllegalStateException(message);
                }
                inflater.setInput(chunk, 0, read);
                // Output is written after what is already inflated, and never past the end of
                // result.
                int remaining = uncompressedSize - totalInflated;
                try {
                    totalInflated += inflater.inflate(result, totalInflated, remaining);
                    totalRead += read;
                } catch (DataFormatException e) {
                    String message = e.getMessage();
                    throw new IllegalStateException(message);
                }
            }
            // Both checks must pass: the input byte count must match, and the inflater must have
            // reached the end of the compressed stream. A short or truncated entry therefore fails
            // rather than returning a partly filled array.
            if (totalRead != compressedSize) {
                String message = "Didn't read enough bytes during decompression. expected=" + compressedSize
                        + " actual=" + totalRead;
                throw new IllegalStateException(message);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // end frees the inflater's native memory. It sits in finally so this also happens when
            // one of the checks above throws.
            inflater.end();
        }
        return result;
    }

    /** Reads an unsigned little-endian integer of the given byte count. */
    public static long readUInt(InputStream stream, int count) throws IOException {
        byte[] bytes = readBytes(stream, count);
        long value = 0L;
        for (int index = 0; index < count; index++) {
            // The mask stops negative bytes from sign-extending. For bytes 0x34, 0x12 and count 2
            // the result is 0x34 + (0x12 << 8) = 0x1234, which is 4660.
            value += (long) (bytes[index] & 0xff) << index * 8;
        }
        return value;
    }

    /**
     * Pairs the default config with the given issue and passes true as the flag. parseConfig
     * passes false on its successful results, and its AUTOMATIC case passes a computed value.
     */
    public static AssetResult errorResult(LiquidIssue error) {
        return new AssetResult(LiquidBackgroundConfig.DEFAULT, error, true);
    }

    /**
     * Nulls slots from inclusive to exclusive; nothing happens when from is not below to.
     */
    public static final void clearRange(Object[] array, int from, int to) {
        for (; from < to; from++) {
            array[from] = null;
        }
    }

    /**
     * Only drawables that are FrameAwareDrawable take the frame. Any other drawable, and null,
     * give false with nothing applied.
     */
    public static final boolean updateDrawable(Drawable drawable, float fraction, FrameParams params) {
        FrameAwareDrawable target;
        if (drawable instanceof FrameAwareDrawable) {
            target = (FrameAwareDrawable) drawable;
        } else {
            target = null;
        }
        if (target == null) {
            return false;
        }
        target.applyFrame(fraction, params);
        return true;
    }

    /** Stores a value in a power-of-two sized ring array. */
    public static final void setElement(long index, Object value, Object[] array) {
        array[(int) index & array.length - 1] = value;
    }

    public static final void showDialog(BooleanBox showQueued, SettingsBuilder settingsBuilder, Dialog dialog,
            MaxWidthLinearLayout dialogUi, HookDispatchTask onSave, Function0 onDismiss) {
        // The flag is set before the dialog is shown, so a second call arriving while one is
        // queued returns at once. Nothing here clears it.
        if (showQueued.value) {
            return;
        }
        showQueued.value = true;
        DialogHost presenter = settingsBuilder.host.getDialogHost();
        TaskDispatcher task = new TaskDispatcher((byte) 15);
        task.target = onSave;
        task.container = onDismiss;
        // The fence orders the task's field writes before the task is handed to the presenter, so
        // the presenter sees target and container already set.
        VarHandle.storeStoreFence();
        presenter.show(dialog, dialogUi, task);
    }

    /**
     * The input is first clamped to 0..1, with NaN mapped to 0, and only then compared with the
     * edges. Between the edges it returns 3t² - 2t³. With edges 0 and 0.035 and value 0.0175, t is
     * 0.5 and the result is (3-1)*0.25 = 0.5.
     */
    public static float smoothStep(float edge0, float edge1, float value) {
        float clamped;
        if (Float.isNaN(value)) {
            clamped = 0.0F;
        } else {
            clamped = NumberUtils.coerceIn(value, 0.0F, 1.0F);
        }
        if (clamped <= edge0) {
            return 0.0F;
        }
        if (clamped >= edge1) {
            return 1.0F;
        }
        double start = edge0;
        double t = (clamped - start) / (edge1 - start);
        return (float) ((3.0 - t * 2.0) * (t * t));
    }

    public static final String subarrayToString(Object[] array, int offset, int length, DelegatingList self) {
        // The capacity is only an estimate of about three characters per element plus the
        // brackets; the builder grows as needed.
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[offset + index];
            // An element that is the list itself prints as a placeholder instead of calling its
            // toString, which would recurse without end.
            if (element == self) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Background, tint and border alphas are picked by the kind's ordinal in three separate
     * switches. For example, ordinal 3 gets tint 0 and border 0 with background 146 (dark) or 132
     * (light). Any ordinal outside the background switch gets background 206/204, and any ordinal
     * outside the other two switches gets tint 112 light or 26 dark and border 24 light or 10
     * dark.
     */
    public static SurfaceStyle surfaceStyle(SurfaceKind kind, boolean dark, StyleContext context) {
        int ordinal = kind.ordinal();
        int tintAlpha = 112;
        int backgroundAlpha = 210;
        switch (ordinal) {
            case 2:
                if (dark) {
                    backgroundAlpha = 208;
                }
                break;
            case 3:
                backgroundAlpha = dark ? 146 : 132;
                break;
            case 5:
                backgroundAlpha = 235;
                break;
            case 6:
                backgroundAlpha = dark ? 166 : 158;
                break;
            case 7:
                if (dark) {
                    backgroundAlpha = 218;
                }
                break;
            case 8:
                backgroundAlpha = dark ? 120 : 112;
                break;
            case 9:
                if (dark) {
                    backgroundAlpha = 218;
                    break;
                }
                backgroundAlpha = 216;
                break;
            default:
                backgroundAlpha = dark ? 206 : 204;
                break;
        }
        int tintOrdinal = kind.ordinal();
        int borderAlpha = 16;
        if (tintOrdinal != 2) {
            if (tintOrdinal != 3) {
                if (tintOrdinal != 7) {
                    if (tintOrdinal != 8) {
                        if (dark) {
                            tintAlpha = 26;
                        }
                    } else {
                        tintAlpha = dark ? 56 : 140;
                    }
                } else {
                    tintAlpha = dark ? 16 : 60;
                }
            } else {
                tintAlpha = 0;
            }
        } else {
            tintAlpha = dark ? 34 : 120;
        }
        int borderOrdinal = kind.ordinal();
        if (borderOrdinal != 2) {
            if (borderOrdinal != 3) {
                if (borderOrdinal != 7) {
                    if (borderOrdinal != 8) {
                        borderAlpha = dark ? 10 : 24;
                    } else if (!dark) {
                        borderAlpha = 32;
                    }
                } else {
                    borderAlpha = dark ? 5 : 12;
                }
            } else {
                borderAlpha = 0;
            }
        } else {
            borderAlpha = dark ? 14 : 28;
        }
        // Only these three kinds get a shadow, whatever their alphas.
        boolean hasShadow = kind == SurfaceKind.FLOATING || kind == SurfaceKind.TOP_BAR || kind == SurfaceKind.MODAL;
        SurfaceStyle style = new SurfaceStyle();
        style.backgroundAlpha = backgroundAlpha;
        style.tintAlpha = tintAlpha;
        style.borderAlpha = borderAlpha;
        style.hasShadow = hasShadow;
        // The fence orders the field writes before the style reference is returned and possibly
        // shared.
        VarHandle.storeStoreFence();
        return style;
    }

    /**
     * Sizes a shadow at full scale and again for a texture at 0.4 scale. For CAST with blur 16 and
     * corner 24, the padding is ceil(16*1.6*2.5)+2 = 66 and the side is 66*2+48+16 = 196. The
     * texture padding is round(26.4)=26, the corner round(9.6)=10 and the side 20+52+6 = 78. The
     * texture blur is round(26*0.4) = 10.
     */
    public static TextureMetrics createShadowParams(Layer type, float cornerRadius, float blurRadius, float density,
            float offset) {
        // This check is false for NaN and both infinities as well as for zero or negative density.
        if (Math.abs(density) <= Float.MAX_VALUE && density > 0.0F) {
            // Blur and corner are rounded to multiples of 4. Blur is then clamped to 0..64 and the
            // corner to 0..310.
            int roundedBlur = MathKt.roundToInt(blurRadius / 4.0F) * 4;
            int scaledSigma = 0;
            int blur = NumberUtils.coerceIn(roundedBlur, 0, 64);
            int roundedCorner = MathKt.roundToInt(cornerRadius / 4.0F) * 4;
            int corner = Math.min(roundedCorner < 0 ? 0 : roundedCorner, 310);
            int cornerSpan = corner * 2;
            // Caps the padding so that twice the padding plus the corner span stays within 624. It
            // never goes below 2; a 310 corner leaves exactly 2.
            int maxPadding = (624 - cornerSpan) / 2;
            if (maxPadding < 2) {
                maxPadding = 2;
            }
            Layer cast = Layer.CAST;
            int padding;
            if (type == cast) {
                // A cast shadow needs room for its blur, blur*4 plus 2. Other layers use a thin
                // pad of ceil(3*density), at least 1, and get no blur (sigma 0).
                padding = (int) (float) Math.ceil(blur * 1.6F * 2.5F) + 2;
            } else {
                padding = (int) (float) Math.ceil(3.0F * density);
                if (padding < 1) {
                    padding = 1;
                }
            }
            int clampedPadding = Math.min(padding, maxPadding);
            float sigma;
            if (type == cast) {
                // Sigma is cut back so that 2.5 sigma plus 2 still fits the clamped padding.
                sigma = Math.min(blur * 1.6F, (clampedPadding - 2) / 2.5F);
            } else {
                sigma = 0.0F;
            }
            int textureSize = clampedPadding * 2 + cornerSpan + 16;
            if (textureSize <= 640) {
                // The offset is expressed as a fraction of the blur, limited to plus or minus 0.5.
                // It is 0 unless this is a cast shadow with some blur and a finite offset.
                float offsetRatio = type == cast && blur > 0 && Math.abs(offset) <= Float.MAX_VALUE
                        ? NumberUtils.coerceIn(offset / blur, -0.5F, 0.5F) : 0.0F;
                int scaledPadding = MathKt.roundToInt(clampedPadding * 0.4F);
                int scaledCorner = MathKt.roundToInt(corner * 0.4F);
                int scaledCenter = MathKt.roundToInt(6.4F);
                int scaledSize = scaledCorner * 2 + scaledPadding * 2 + (scaledCenter < 1 ? 1 : scaledCenter);
                // A positive sigma maps to a texture blur of at least 1, so a tiny blur doesn't
                // round away to none.
                if (!(sigma <= 0.0F)) {
                    int roundedSigma = MathKt.roundToInt(MathKt.roundToInt(sigma) * 0.4F);
                    scaledSigma = roundedSigma < 1 ? 1 : roundedSigma;
                }
                // Contact-line centre and width scale with density: 0.2 and 0.36 times density
                // after the 0.4 texture scale.
                float innerStroke = density * 0.5F * 0.4F;
                float outerStroke = density * 0.9F * 0.4F;
                TextureMetrics spec = new TextureMetrics();
                spec.layer = type;
                spec.blurPx = blur;
                spec.padPx = clampedPadding;
                spec.cornerPx = corner;
                spec.sidePx = textureSize;
                spec.textureBlurPx = scaledSigma;
                spec.texturePadPx = scaledPadding;
                spec.textureCornerPx = scaledCorner;
                spec.textureSidePx = scaledSize;
                spec.offsetBias = offsetRatio;
                spec.textureContactCenterPx = innerStroke;
                spec.textureContactWidthPx = outerStroke;
                VarHandle.storeStoreFence();
                return spec;
            }
            Errors.throwIllegalArgumentWithValue("shadow texture ", textureSize, " exceeds 640");
            return null;
        }
        Errors.throwIllegalArgumentWithFloat("density must be positive, was ", density);
        return null;
    }

    /**
     * Negative or non-finite preferred and minimum values count as 0, and the extent is the larger
     * of the two. Unless the mode is PARENT_BOUNDS or available is NaN or +infinity, the extent is
     * then capped to available minus a non-negative inset, floored at 0, and this cap may go below
     * minimum. With preferred 300, minimum 120, available 200 and inset 16, the result is 184.
     */
    public static float constrainedExtent(float preferred, float available, float minimum, float inset,
            BoundsMode mode) {
        float abs = Math.abs(minimum);
        float safeMinimum = !(abs <= Float.MAX_VALUE) || minimum < 0.0F ? 0.0F : minimum;
        float extent = Math.max(!(Math.abs(preferred) <= Float.MAX_VALUE) || preferred < 0.0F ? 0.0F : preferred,
                safeMinimum);
        if (mode != BoundsMode.PARENT_BOUNDS && !Float.isNaN(available) && available != Float.POSITIVE_INFINITY) {
            float remaining = available - (!(Math.abs(inset) <= Float.MAX_VALUE) || inset < 0.0F ? 0.0F : inset);
            extent = Math.min(extent, !(remaining < 0.0F) ? remaining : 0.0F);
        }
        return extent;
    }

    /**
     * All three views must be attached, the view must be shown, and it must sit inside both group
     * and overlay, where being the ancestor itself also counts.
     */
    public static final boolean isViewVisible(View overlay, ViewGroup group, View view) {
        return overlay.isAttachedToWindow() && group.isAttachedToWindow() && view.isAttachedToWindow()
                && view.isShown() && isDescendant(view, group) && isDescendant(view, overlay);
    }

    /** Writes the value as an unsigned little-endian integer of the given byte count. */
    public static void writeUInt(OutputStream stream, long value, int count) throws IOException {
        byte[] bytes = new byte[count];
        for (int index = 0; index < count; index++) {
            // Bits above count*8 are dropped. Value 4660 with count 2 writes 0x34 then 0x12.
            bytes[index] = (byte) (int) (value >> index * 8 & 0xffL);
        }
        stream.write(bytes);
    }

    /**
     * Only the low 16 bits of value are written, in little-endian order.
     */
    public static void writeUInt16(ByteArrayOutputStream stream, int value) throws IOException {
        writeUInt(stream, value, 2);
    }

    public static Channel createChannel(int capacity, BufferOverflow overflow, int mask) {
        // Bit 2 of mask replaces the caller's overflow with SUSPEND before any capacity case is
        // chosen.
        if ((mask & 2) != 0) {
            overflow = BufferOverflow.SUSPEND;
        }
        // Capacity sentinels: -2 uses ChannelDefaults.defaultBufferSize, -1 is conflated (see the
        // message below), 0 has no buffer, and Integer.MAX_VALUE is unbounded.
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        // A bounded capacity that suspends gets a plain buffer. A dropping policy
                        // keeps that capacity but gets the conflated variant, which applies the
                        // policy when full.
                        if (overflow == BufferOverflow.SUSPEND) {
                            return new BufferedChannel(capacity, null);
                        }
                        return new ConflatedBufferedChannel(capacity, overflow, null);
                    }
                    // An unbounded buffer never fills, so the overflow policy is not used here.
                    return new BufferedChannel(Integer.MAX_VALUE, null);
                }
                // A capacity of 0 that suspends is a rendezvous channel. With a dropping policy it
                // becomes a one-slot channel using that policy.
                if (overflow == BufferOverflow.SUSPEND) {
                    return new BufferedChannel(0, null);
                }
                return new ConflatedBufferedChannel(1, overflow, null);
            }
            // Conflated with SUSPEND becomes one slot that drops the oldest value. Conflated with
            // any explicit drop policy goes to Errors.throwIllegalArgument.
            if (overflow == BufferOverflow.SUSPEND) {
                BufferOverflow dropOldest = BufferOverflow.DROP_OLDEST;
                return new ConflatedBufferedChannel(1, dropOldest, null);
            }
            Errors.throwIllegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        // The default size comes from ChannelDefaults only when suspending. With a dropping policy
        // a single slot is used instead.
        if (overflow == BufferOverflow.SUSPEND) {
            int defaultCapacity = ChannelDefaults.defaultBufferSize;
            return new BufferedChannel(defaultCapacity, null);
        }
        return new ConflatedBufferedChannel(1, overflow, null);
    }

    public static final ScopeHolder createScope(CoroutineContext context) {
        // A context without a job gets an ExceptionPolicy job, so cancelScope finds one for scopes made here.
        CoroutineContext scopeContext = context.get(JobKey.KEY) == null ? context.plus(new ExceptionPolicy()) : context;
        ScopeHolder scope = new ScopeHolder();
        scope.context = scopeContext;
        VarHandle.storeStoreFence();
        return scope;
    }

    public static EventFlow createEventFlow(int extraCapacity) {
        OverflowPolicy policy = OverflowPolicy.DROP_OLDEST;
        // A negative capacity is reported through Errors.throwInvalidArgument. Zero throws,
        // because dropping the oldest needs at least one buffered slot. Only a positive capacity
        // creates a flow.
        if (extraCapacity >= 0) {
            if (extraCapacity <= 0) {
                String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy "
                        + policy;
                throw new IllegalArgumentException(message);
            }
            int capacity = extraCapacity < 0 ? Integer.MAX_VALUE : extraCapacity;
            EventFlow flow = new EventFlow();
            flow.bufferCapacity = capacity;
            VarHandle.storeStoreFence();
            return flow;
        }
        Errors.throwInvalidArgument(ObjectUtils.concatStringInt("extraBufferCapacity cannot be negative, but was ", extraCapacity));
        return null;
    }

    /**
     * The radius is a fraction of the width, never under 1 pixel. The gradient runs from the given
     * alpha at the centre, through 34% of it at 0.55, to clear at the rim; with alpha 58 the
     * middle stop is 19. CLAMP keeps everything past the radius clear, so filling the whole rect
     * only shows the glow.
     */
    public static void drawGlow(Canvas canvas, Paint paint, float width, float height, float xFraction,
            float yFraction, float radiusFraction, int color, int alpha) {
        float radius;
        paint.setShader(new RadialGradient(width * xFraction, height * yFraction,
                (radius = radiusFraction * width) < 1.0F ? 1.0F : radius,
                new int[]{ColorUtils.withAlpha(color, alpha), ColorUtils.withAlpha(color, (int) (alpha * 0.34F)),
                        ColorUtils.withAlpha(color, 0)},
                new float[]{0.0F, 0.55F, 1.0F}, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0F, 0.0F, width, height, paint);
    }

    /**
     * Same check as asJsonInput, under the other name.
     */
    public static final JsonInput asJsonDecoder(ValueNode decoder) {
        return asJsonInput(decoder);
    }

    /**
     * Returns the decoder only when it is a JsonInput. Otherwise its class goes to
     * Errors.throwIllegalStateWithPrefix with a message saying only the Json format is supported.
     */
    public static final JsonInput asJsonInput(ValueNode decoder) {
        JsonInput input;
        if (decoder instanceof JsonInput) {
            input = (JsonInput) decoder;
        } else {
            input = null;
        }
        if (input != null) {
            return input;
        }
        Errors.throwIllegalStateWithPrefix(ClassWrapper.of(decoder.getClass()),
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ");
        return null;
    }

    public static final void checkJsonEncoder(Encoder encoder) {
        checkJsonOutput(encoder);
    }

    public static final void checkJsonOutput(Encoder encoder) {
        // Any encoder that isn't a JsonOutput, together with its class, is passed to
        // Errors.throwIllegalStateWithPrefix.
        if ((encoder instanceof JsonOutput ? encoder : null) != null) {
            return;
        }
        Errors.throwIllegalStateWithPrefix(ClassWrapper.of(encoder.getClass()),
                "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ");
    }

    /** Returns the index of the target, or the bitwise complement of its insertion point. */
    public static final int binarySearch(int size, int target, int[] array) {
        // Searches only the first size entries, which must be sorted ascending. The unsigned shift
        // keeps the midpoint right even if low+high overflows. For [2,5,9] and target 6, low ends
        // at 2 and the result is -3. An empty range gives -1. With duplicates, any matching index
        // may be returned.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < target) {
                low = mid + 1;
                continue;
            }
            if (midValue <= target) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    public static final StateBinding scrollYBinding(SettingsBuilder settingsBuilder) {
        // The options are held in a shared Ref. The loader and the factory receive the same Ref,
        // so a list the loader stores there is the one the factory reads. It starts as a single
        // "None" choice.
        Ref.ObjectRef options = new Ref.ObjectRef();
        options.element = singletonList(new ScrollChoice("None", "None", null));
        ModuleUtils.createStateFlow(settingsBuilder.host.scope, null, new ScrollOptionsLoader(options, settingsBuilder, null, (byte) 1), 3);
        ScrollStateFactory factory = new ScrollStateFactory((byte) 0);
        factory.builder = settingsBuilder;
        factory.options = options;
        VarHandle.storeStoreFence();
        // The binding is registered under the key "scrollY"; the returned StateBinding comes from
        // register.
        return settingsBuilder.register("scrollY", factory);
    }

    public static void cancelScope(ScopeHolder scope) {
        // Cancels with a null cause. A context with no job is reported through
        // Errors.throwIllegalStateWithPrefix, which gets the scope itself.
        Job job = (Job) scope.context.get(JobKey.KEY);
        if (job != null) {
            job.cancel(null);
            return;
        }
        Errors.throwIllegalStateWithPrefix(scope, "Scope cannot be cancelled because it does not have a job: ");
    }

    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order, so from 2, to 5 with size 4 raises
        // IndexOutOfBoundsException even though 2 < 5. Equal indexes pass as an empty range.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex <= toIndex) {
            return;
        }
        Errors.throwIllegalArgument(ObjectUtils.concatIntsAndStrings(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
    }

    public static final SerialDescriptor[] toDescriptorArray(List list) {
        // Null and empty lists both end up with the shared empty array. A non-empty list must hold
        // only SerialDescriptor elements, or toArray throws ArrayStoreException.
        if (list == null || list.isEmpty()) {
            list = null;
        }
        if (list != null) {
            SerialDescriptor[] descriptors = (SerialDescriptor[]) list.toArray(new SerialDescriptor[0]);
            if (descriptors != null) {
                return descriptors;
            }
        }
        return EMPTY_DESCRIPTORS;
    }

    public static byte[] compress(byte[] data) throws IOException {
        // Level 1 favours speed over size. The default Deflater writes zlib framing, the format
        // readCompressed's default Inflater expects.
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Closing the stream finishes the deflate output, so toByteArray sees complete data. A
        // Deflater passed in by the caller is not ended by the stream, so end runs in finally to
        // free its native memory.
        try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(output, deflater)) {
            deflaterStream.write(data);
        } finally {
            deflater.end();
        }
        return output.toByteArray();
    }

    /** Creates an independent mutable copy of the drawable carrying over its current state, or null. */
    public static final Drawable copyDrawable(Drawable drawable) {
        Object result;
        try {
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState == null) {
                return null;
            }
            Drawable created = constantState.newDrawable();
            if (created == null) {
                return null;
            }
            Drawable copy = created.mutate();
            result = copy;
            // mutate may return the same object. That would mean changes to the copy also hit the
            // source, so null is returned instead.
            if (result == null || result == drawable) {
                return null;
            }
            // Bounds, state, level, layout direction, alpha and colour filter are copied by hand
            // because the constant state does not carry them. The state array is copied so the two
            // drawables don't share one array.
            copy.setBounds(drawable.getBounds());
            int[] state = drawable.getState();
            copy.setState(Arrays.copyOf(state, state.length));
            copy.setLevel(drawable.getLevel());
            copy.setLayoutDirection(drawable.getLayoutDirection());
            copy.setAlpha(drawable.getAlpha());
            copy.setColorFilter(drawable.getColorFilter());
        } catch (Throwable e) {
            result = ResultUnwrapper.failure(e);
        }
        return (Drawable) (!(result instanceof Result.Failure) ? result : null);
    }

    public static final Object runInScope(BaseContinuationImpl block, ContinuationImpl continuation) {
        // Wraps the caller's continuation with its context, which must be non-null, and passes the
        // wrapper both as receiver and as completion when starting the block.
        ChildContinuation call = new ChildContinuation(continuation, Objects.requireNonNull(continuation.getContext()));
        return Results.startUndispatched(call, call, block);
    }

    /** Builds a blur, split into two chained passes for large radii so the combined blur matches the radius. */
    public static RenderEffect blurEffect(float radius) {
        float firstPass = 3.0F;
        float preBlur;
        // Radii under 8 use a single pass. From 8 up, a fixed blur of 3 runs first as the inner
        // effect.
        if (radius >= 8.0F) {
            preBlur = 3.0F;
        } else {
            preBlur = 0.0F;
        }
        if (preBlur == 0.0F) {
            return RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP);
        }
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        RenderEffect inner = RenderEffect.createBlurEffect(preBlur, preBlur, mode);
        if (!(radius >= 8.0F)) {
            firstPass = 0.0F;
        }
        if (firstPass != 0.0F) {
            // The radius-to-sigma rule used here is sigma = 0.57735*r + 0.5, and the sigmas of two
            // chained Gaussian blurs add as the square root of the sum of squares. For radius 20
            // the total sigma is 12.047 and the first pass's is 2.232, so the second sigma is
            // 11.839 and the second radius is about 19.64.
            float totalSigma = radius * 0.57735F + 0.5F;
            float firstSigma = firstPass * 0.57735F + 0.5F;
            radius = ((float) Math.sqrt(totalSigma * totalSigma - firstSigma * firstSigma) - 0.5F) / 0.57735F;
        }
        return RenderEffect.createBlurEffect(radius, radius, inner, mode);
    }

    public static ThreadPoolExecutor singleThreadExecutor(String name) {
        PriorityThreadFactory factory = new PriorityThreadFactory();
        factory.namePrefix = name;
        VarHandle.storeStoreFence();
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // Core size 0 with an unbounded queue means tasks queue up and run one at a time on at
        // most one thread. That thread ends after 15 idle seconds. Threads come from a factory
        // given the name prefix.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, unit, queue, factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static AssetResult parseConfig(Map map) {
        // An empty map means nothing was stored: the default config, no issue, and a false flag.
        if (map.isEmpty()) {
            LiquidBackgroundConfig defaults = LiquidBackgroundConfig.DEFAULT;
            return new AssetResult(defaults, LiquidIssue.NONE, false);
        }
        Object schemaValue = map.get("schema_version");
        boolean isInteger = schemaValue instanceof Integer;
        String displayName = null;
        Integer schemaVersion;
        // The version must be an Integer equal to 1. A missing key, another number type such as a
        // Long 1, or any other value gives MISSING_OR_INVALID_SCHEMA.
        if (isInteger) {
            schemaVersion = (Integer) schemaValue;
        } else {
            schemaVersion = null;
        }
        if (schemaVersion != null) {
            if (schemaVersion.intValue() != 1) {
                return errorResult(LiquidIssue.MISSING_OR_INVALID_SCHEMA);
            }
            Object modeValue = map.get("mode");
            String modeName;
            if (modeValue instanceof String) {
                modeName = (String) modeValue;
            } else {
                modeName = null;
            }
            if (modeName == null) {
                return errorResult(LiquidIssue.TYPE_MISMATCH);
            }
            // The mode must name an LiquidMode constant exactly, case included. A failed
            // valueOf becomes UNKNOWN_MODE.
            Object parsedMode;
            try {
                parsedMode = LiquidMode.valueOf(modeName);
            } catch (Throwable e) {
                parsedMode = ResultUnwrapper.failure(e);
            }
            LiquidMode mode = (LiquidMode) (parsedMode instanceof Result.Failure ? null : parsedMode);
            if (mode == null) {
                return errorResult(LiquidIssue.UNKNOWN_MODE);
            }
            // AUTOMATIC always returns the defaults. The flag is true when the stored map differs
            // from the canonical map of the defaults, for example when it has extra keys.
            if (mode == LiquidMode.AUTOMATIC) {
                LiquidBackgroundConfig defaults = LiquidBackgroundConfig.DEFAULT;
                ChainedMap canonical = configToMap(defaults);
                return new AssetResult(defaults, LiquidIssue.NONE, !map.equals(canonical));
            }
            // Any mode other than AUTOMATIC takes this path, and a config that passes is built
            // with CUSTOM. Each required field that is missing or of the wrong type gives
            // TYPE_MISMATCH.
            Object assetIdValue = map.get("asset_id");
            String assetId;
            if (assetIdValue instanceof String) {
                assetId = (String) assetIdValue;
            } else {
                assetId = null;
            }
            if (assetId == null) {
                return errorResult(LiquidIssue.TYPE_MISMATCH);
            }
            Object sha256Value = map.get("asset_sha256");
            String sha256;
            if (sha256Value instanceof String) {
                sha256 = (String) sha256Value;
            } else {
                sha256 = null;
            }
            if (sha256 == null) {
                return errorResult(LiquidIssue.TYPE_MISMATCH);
            }
            Object widthValue = map.get("normalized_width");
            Integer width;
            if (widthValue instanceof Integer) {
                width = (Integer) widthValue;
            } else {
                width = null;
            }
            if (width != null) {
                int widthInt = width;
                Object heightValue = map.get("normalized_height");
                Integer height;
                if (heightValue instanceof Integer) {
                    height = (Integer) heightValue;
                } else {
                    height = null;
                }
                if (height != null) {
                    int heightInt = height;
                    Object displayNameValue = map.get("display_name");
                    // display_name is optional, but if present it must be a String.
                    if (displayNameValue != null) {
                        if (!(displayNameValue instanceof String)) {
                            return errorResult(LiquidIssue.TYPE_MISMATCH);
                        }
                        displayName = (String) displayNameValue;
                    }
                    // Width and height must each be 1 to 2048 with a product of at most 4194304,
                    // and the display name must be at most 160 characters. Any failed format
                    // check, including the id and digest checks, gives INVALID_CUSTOM_ASSET.
                    if (isValidAssetId(assetId) && isValidSha256(sha256) && 1 <= widthInt && widthInt < 2049
                            && 1 <= heightInt && heightInt < 2049 && (long) widthInt * heightInt <= 4194304L
                            && (displayName == null || displayName.length() <= 160)) {
                        // The digest is stored lower-case, so digests differing only in case give
                        // equal configs.
                        LiquidBackgroundConfig config = new LiquidBackgroundConfig(LiquidMode.CUSTOM, assetId,
                                Objects.requireNonNull(sha256.toLowerCase(Locale.ROOT)), width, height, displayName);
                        return new AssetResult(config, LiquidIssue.NONE, false);
                    }
                    return errorResult(LiquidIssue.INVALID_CUSTOM_ASSET);
                }
                return errorResult(LiquidIssue.TYPE_MISMATCH);
            }
            return errorResult(LiquidIssue.TYPE_MISMATCH);
        }
        return errorResult(LiquidIssue.MISSING_OR_INVALID_SCHEMA);
    }

    /**
     * The initializer runs under a lock, so concurrent first reads see one computed value.
     */
    public static final Lazy lazyHolder(Function0 initializer) {
        return new SynchronizedLazy(initializer);
    }

    /** A descriptor that builds the real one on first use and forwards to it (kotlinx defer). */
    public static SerialDescriptor defer(Function0 deferred) {
        DeferredDescriptor descriptor = new DeferredDescriptor();
        descriptor.lazyOriginal = lazyHolder(deferred);
        return descriptor;
    }

    public static ChainedMap configToMap(LiquidBackgroundConfig config) {
        // Writes the same keys parseConfig reads, with the version as an Integer 1.
        // configToMap(DEFAULT) is therefore the canonical form parseConfig compares against.
        ChainedMap result = new ChainedMap(8);
        result.put("schema_version", 1);
        LiquidMode mode = config.mode;
        result.put("mode", mode.name());
        // A CUSTOM config must carry asset id, digest, width and height; each missing one goes to
        // Errors.throwIllegalArgument. The display name is written only when set.
        if (mode == LiquidMode.CUSTOM) {
            String assetId = config.assetId;
            if (assetId == null) {
                Errors.throwIllegalArgument("Required value was null.");
                return null;
            }
            result.put("asset_id", assetId);
            String sha256 = config.assetSha256;
            if (sha256 == null) {
                Errors.throwIllegalArgument("Required value was null.");
                return null;
            }
            result.put("asset_sha256", sha256);
            Integer width = config.normalizedWidth;
            if (width == null) {
                Errors.throwIllegalArgument("Required value was null.");
                return null;
            }
            result.put("normalized_width", width);
            Integer height = config.normalizedHeight;
            if (height == null) {
                Errors.throwIllegalArgument("Required value was null.");
                return null;
            }
            result.put("normalized_height", height);
            String displayName = config.displayName;
            if (displayName != null) {
                result.put("display_name", displayName);
            }
        }
        // The map is wrapped by JsonUtil.readOnly before being returned.
        return JsonUtil.readOnly(result);
    }

    public static final boolean isDescendant(View view, View ancestor) {
        // Walks up the parent chain and counts the view itself as a match. The walk stops at the
        // first parent that isn't a View, and a null view gives false.
        while (view != null) {
            if (view == ancestor) {
                return true;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return false;
    }

    /** Checks that a 3x3 matrix is finite and has no scale, skew or perspective part. */
    public static boolean isTranslationOnly(float[] values) {
        // Any NaN or infinite entry fails. In the row-major 3x3 layout, indexes 2 and 5 hold the
        // translation and may take any finite value. Arrays shorter than 9 fail.
        if (values.length >= 9) {
            for (int index = 0; index < 9; index++) {
                if (!(Math.abs(values[index]) <= Float.MAX_VALUE)) {
                    return false;
                }
            }
            if (values[0] == 1.0F && values[1] == 0.0F && values[3] == 0.0F && values[4] == 1.0F && values[6] == 0.0F
                    && values[7] == 0.0F && values[8] == 1.0F) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidAssetId(String value) {
        if (value != null) {
            int length = value.length();
            // Accepts 1 to 80 characters. Character.isLetterOrDigit also admits non-ASCII letters
            // and digits. "bg_01" passes, while "bg 01" fails at the space.
            if (1 <= length && length < 81) {
                for (int index = 0; index < value.length(); index++) {
                    char ch = value.charAt(index);
                    if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /** Checks for a 64 character hexadecimal digest. */
    public static boolean isValidSha256(String value) {
        if (value != null && value.length() == 64) {
            for (int index = 0; index < value.length(); index++) {
                char ch = value.charAt(index);
                // ':' is the character right after '9', and 'g' and 'G' follow 'f' and 'F', so
                // each range covers one hex digit set. Both cases pass here; parseConfig
                // lowercases afterwards.
                if (('0' > ch || ch >= ':') && ('a' > ch || ch >= 'g') && ('A' > ch || ch >= 'G')) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static Lazy lazyOf(LazyThreadSafetyMode mode, Function0 initializer) {
        // Each lazy starts holding the UNINITIALIZED_VALUE marker rather than null, so null can be
        // a real computed value.
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        int ordinal = mode.ordinal();
        // Ordinals follow Kotlin's mode order: SYNCHRONIZED locks, PUBLICATION lets racing threads
        // compute but keeps one value, and NONE has no thread handling.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    LazyValue plainLazy = new LazyValue();
                    plainLazy.initializer = initializer;
                    plainLazy.value = uninitialized;
                    return plainLazy;
                }
                Errors.throwUnsupported();
                return null;
            }
            SafeLazy racyLazy = new SafeLazy();
            racyLazy.initializer = initializer;
            racyLazy.c = uninitialized;
            return racyLazy;
        }
        return new SynchronizedLazy(initializer);
    }

    public static SynchronizedLazy synchronizedLazy(Function0 initializer) {
        return new SynchronizedLazy(initializer);
    }

    public static List singletonList(Object value) {
        // The list is fixed-size and immutable; it holds value, even if null.
        List list = Collections.singletonList(value);
        return list;
    }

    /**
     * Hands opacity to drawable when it follows a progress (a glass material); false when it does
     * not, so the caller can fall back to plain alpha.
     */
    public static boolean tryApplyDrawable(Drawable drawable, float opacity, LayerSource source) {
        // Only ProgressDrawable instances take the opacity, passed as the progress together with
        // the source.
        if (drawable instanceof ProgressDrawable) {
            ((ProgressDrawable) drawable).setProgress(opacity, source);
            return true;
        }
        return false;
    }

    /**
     * How far a stretched view may move toward one side: its distance to the parent's padded edge
     * (negative counts as 0), with AVOID_NEIGHBORS also the clearance to the nearest sibling, but
     * at least radius and at most maxDistance.
     */
    public static float clampToBounds(int distance, float clearance, float maxDistance, float radius, EdgeMode mode) {
        // With distance 40, clearance 12, maxDistance 64 and radius 16 in AVOID_NEIGHBORS mode,
        // the room is 12. It is raised to the radius, giving 16. maxDistance is applied last, so
        // it wins when it is below the radius.
        float room = mode == EdgeMode.AVOID_NEIGHBORS ? Math.min(distance, clearance) : distance;
        return Math.min(maxDistance, Math.max(room, radius));
    }
}
