/*
 * Handles the custom background image kept under the app's files directory. copyUriToFile streams
 * a picked content Uri into a file with a 32 MiB cap, loadScaledBitmap checks and decodes it to a
 * normalized size, saveBitmap writes a bitmap back, and computeSha256 produces the digest string
 * that the config stores. loadCroppedBackground later reopens the file named by the config's asset
 * id, rejects it unless its hash matches, and renders it center-cropped with a tint at the
 * requested size. loadBackgroundState parses the background preferences under the shared prefs
 * lock, writes defaults back when the parse asks for a reset, and reports whether the custom image
 * file exists.
 */
package unnamed;

import kotlin.Result;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;

/**
 * 自定义背景图片的复制、校验、缩放与配置读取工具。
 */
public abstract class BackgroundImageUtils {
    /**
     * Shared lock holder. loadBackgroundState holds window (the prefs lock) while it reads the background
     * preferences and possibly writes the defaults back.
     */
    public static final SystemBarsController locks;

    static {
        // The lock objects are created once, when the class loads, so every caller of
        // loadBackgroundState synchronizes on the same window monitor.
        SystemBarsController controller = new SystemBarsController();
        controller.insetsController = new Object();
        controller.window = new Object();
        locks = controller;
    }

    public static java.io.File getBackgroundDirectory(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so a context
        // without an application context still resolves a directory.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        java.io.File filesDir = applicationContext.getFilesDir();
        return new java.io.File(filesDir, PreferenceRegistry.getConfig().storage.backgroundAssetDirectory);
    }

    public static java.io.File getBackgroundImageFile(Context context, String assetId) {
        // The file name is background_<assetId>.img; for example, asset id abc gives
        // background_abc.img. Neither method here creates the directory.
        return new java.io.File(getBackgroundDirectory(context), ObjectUtils.concatThreeStrings("background_", assetId, ".img"));
    }

    /**
     * Returns TOO_LARGE when the declared length or the streamed byte count exceeds 32 MiB, FAILED
     * on any open, read or write error or on an empty result, and SUCCESS otherwise. On TOO_LARGE
     * or failure the destination may be left partly written, because this method does not delete
     * it.
     */
    public static CopyResult copyUriToFile(Context context, Uri uri, java.io.File destinationFile) {
        Object sizeResult;
        try {
            // The length probe is advisory. A null descriptor or any exception leaves the size
            // unknown, and the streamed count below then enforces the limit. An unknown length of
            // -1 also passes the check.
            AssetFileDescriptor assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptor == null) {
                sizeResult = null;
            } else {
                try {
                    sizeResult = assetFileDescriptor.getLength();
                } catch (Throwable th) {
                    GlassUtils.closeWithCause(assetFileDescriptor, th);
                    throw th;
                }
                assetFileDescriptor.close();
            }
        } catch (Throwable th3) {
            sizeResult = CoreUtils.wrapThrowable(th3);
        }
        // A wrapped failure collapses to null, which means the size is unknown rather than a
        // failure.
        Long fileSize = (Long) (sizeResult instanceof Result.Failure ? null : sizeResult);
        // 33554432 bytes is 32 MiB. A declared length of 40,000,000 returns TOO_LARGE before any
        // stream is opened.
        if (fileSize != null && fileSize > 33554432L) {
            return CopyResult.TOO_LARGE;
        }
        Object streamResult;
        try {
            streamResult = context.getContentResolver().openInputStream(uri);
        } catch (Throwable th4) {
            streamResult = CoreUtils.wrapThrowable(th4);
        }
        // A thrown exception and a null stream both end in FAILED.
        InputStream inputStream = (InputStream) (!(streamResult instanceof Result.Failure) ? streamResult : null);
        if (inputStream == null) {
            return CopyResult.FAILED;
        }
        Object copyResult;
        try {
            CopyResult earlyResult = null;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
                try {
                    byte[] bArr = new byte[65536];
                    long j = 0L;
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read < 0) {
                            // The sync happens only at end of stream, so data reaches storage
                            // before SUCCESS can be reported. The TOO_LARGE path skips it.
                            fileOutputStream.getFD().sync();
                            break;
                        }
                        j += read;
                        // The running total is checked before a chunk is written, so the file
                        // never holds more than 32 MiB. If every read fills the 65536-byte buffer,
                        // chunk 512 brings the total to exactly 33,554,432 and is written, while
                        // chunk 513 reaches 33,619,968 and stops the copy.
                        if (j > 33554432L) {
                            earlyResult = CopyResult.TOO_LARGE;
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                } catch (Throwable th11) {
                    GlassUtils.closeWithCause(fileOutputStream, th11);
                    throw th11;
                }
                // The output is closed before the input, and both are closed before the result is
                // chosen.
                fileOutputStream.close();
            } catch (Throwable th13) {
                GlassUtils.closeWithCause(inputStream, th13);
                throw th13;
            }
            inputStream.close();
            if (earlyResult != null) {
                copyResult = earlyResult;
            } else if (destinationFile.length() <= 0L) {
                copyResult = CopyResult.FAILED;
            } else {
                copyResult = CopyResult.SUCCESS;
            }
        } catch (Throwable th) {
            copyResult = CoreUtils.wrapThrowable(th);
        }
        // Any throwable from the copy phase, such as the destination file being impossible to
        // create, becomes FAILED.
        return (CopyResult) (copyResult instanceof Result.Failure ? CopyResult.FAILED : copyResult);
    }

    /**
     * Reads only the header first, rejects bad dimensions, then decodes and rescales to the size
     * ModuleUtils.scaledImageSize gives for the decoded dimensions. The caller owns the returned
     * bitmap.
     */
    public static NormalizeResult loadScaledBitmap(java.io.File file) {
        ContextSnapshot readImageSize = readImageSize(file);
        if (readImageSize == null) {
            return new NormalizeResult(null, ImportFailure.UNSUPPORTED_IMAGE);
        }
        Number number = (Number) readImageSize.first;
        Number number2 = (Number) readImageSize.second;
        int width = number.intValue();
        int height = number2.intValue();
        // Each side must be 1..16384 and the pixel count at most 67,108,864. For example,
        // 8192x8192 passes, but 16384x8192 (134,217,728 pixels) returns DIMENSIONS_TOO_LARGE.
        if (1 <= width && width < 16385 && 1 <= height && height < 16385 && (long) width * height <= 67108864L) {
            ModuleUtils.scaledImageSize(number.intValue(), number2.intValue());
            Bitmap loadBitmap;
            try {
                // The listener makes the decoder produce the normalized size directly.
                loadBitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(file), new DownscaleHeaderListener());
            } catch (java.io.IOException e) {
                // Only IOException is caught here. It maps to UNSUPPORTED_IMAGE, the same result
                // as an unreadable header.
                loadBitmap = null;
            }
            if (loadBitmap == null) {
                return new NormalizeResult(null, ImportFailure.UNSUPPORTED_IMAGE);
            }
            // The target size is recomputed from what the decoder actually produced, and the
            // bitmap is resampled with filtering only if it differs.
            ImageSize scaledImageSize = ModuleUtils.scaledImageSize(loadBitmap.getWidth(), loadBitmap.getHeight());
            int scaledHeight = scaledImageSize.height;
            int scaledWidth = scaledImageSize.width;
            if (loadBitmap.getWidth() != scaledWidth || loadBitmap.getHeight() != scaledHeight) {
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(loadBitmap, scaledWidth, scaledHeight, true);
                // createScaledBitmap can return the same instance. The source is recycled only
                // when a new bitmap was made, so the result is never recycled.
                if (createScaledBitmap != loadBitmap) {
                    loadBitmap.recycle();
                }
                loadBitmap = createScaledBitmap;
            }
            return new NormalizeResult(loadBitmap, null);
        }
        return new NormalizeResult(null, ImportFailure.DIMENSIONS_TOO_LARGE);
    }

    /**
     * Returns null when the mode is not CUSTOM, a target side is not positive, the file is
     * missing, its hash differs from assetSha256, its header is unreadable, or decoding fails.
     * Otherwise it returns a new ARGB_8888 bitmap of exactly targetWidth x targetHeight.
     */
    public static Bitmap loadCroppedBackground(Context context, LiquidBackgroundConfig liquidBackgroundConfig, int targetWidth, int targetHeight, int foregroundColor, boolean darkBackground) {
        if (liquidBackgroundConfig.mode != LiquidMode.CUSTOM || targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        String str = liquidBackgroundConfig.assetId;
        if (str == null) {
            Errors.throwInvalidArgument("Required value was null.");
            return null;
        }
        java.io.File backgroundImageFile = getBackgroundImageFile(context, str);
        // The whole file is hashed on each call, so a replaced or altered file no longer matches
        // the config and yields null.
        if (!backgroundImageFile.isFile() || !ObjectUtils.matchesHash(computeSha256(backgroundImageFile), liquidBackgroundConfig.assetSha256)) {
            return null;
        }
        ContextSnapshot readImageSize = readImageSize(backgroundImageFile);
        if (readImageSize == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        int intValue = ((Number) readImageSize.first).intValue();
        int intValue2 = ((Number) readImageSize.second).intValue();
        if (intValue <= 0 || intValue2 <= 0 || targetWidth <= 0 || targetHeight <= 0) {
            Errors.throwInvalidArgument("Failed requirement.");
            return null;
        }
        // 选取解码后仍不小于目标尺寸的最大 2 的幂采样率
        int sampleSize = 1;
        while (true) {
            int nextSampleSize = sampleSize * 2;
            // Example: a 4000x3000 source with a 1080x720 target tries 2 (2000x1500, both large
            // enough) and then 4 (1000 is below 1080), so it keeps 2.
            if (intValue / nextSampleSize < targetWidth || intValue2 / nextSampleSize < targetHeight) {
                break;
            }
            sampleSize = nextSampleSize;
        }
        options.inSampleSize = sampleSize;
        Bitmap decodeFile = BitmapFactory.decodeFile(backgroundImageFile.getAbsolutePath(), options);
        if (decodeFile == null) {
            return null;
        }
        Bitmap createBitmap;
        try {
            createBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // The fill shows only through transparent pixels, because the cover scale below always
            // covers the whole target.
            canvas.drawColor(foregroundColor);
            int intValue3 = decodeFile.getWidth();
            int intValue4 = decodeFile.getHeight();
            if (intValue3 <= 0 || intValue4 <= 0 || targetWidth <= 0 || targetHeight <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            float width = targetWidth;
            float sourceWidth = intValue3;
            float height = targetHeight;
            float sourceHeight = intValue4;
            // 居中裁剪铺满目标区域
            float max = Math.max(width / sourceWidth, height / sourceHeight);
            Matrix matrix = new Matrix();
            matrix.setScale(max, max);
            matrix.postTranslate((width - sourceWidth * max) * 0.5f, (height - sourceHeight * max) * 0.5f);
            // Flags 7 combine anti-alias, bitmap filtering and dithering.
            Paint paint = new Paint(7);
            canvas.drawBitmap(decodeFile, matrix, paint);
            // The tint is drawn over the whole image. It uses opaque black with 40 when
            // darkBackground is set, otherwise foregroundColor with 32, both passed through
            // ColorUtils.applyAlpha.
            paint.setColor(ColorUtils.applyAlpha(darkBackground ? -16777216 : foregroundColor, darkBackground ? 40 : 32));
            canvas.drawRect(0.0f, 0.0f, width, height, paint);
            createBitmap.prepareToDraw();
        } finally {
            // The decoded source is recycled on every path, including when createBitmap or drawing
            // throws. The returned bitmap is a separate object.
            decodeFile.recycle();
        }
        return createBitmap;
    }

    /**
     * A bounds-only decode allocates no pixels. Returns null unless both reported dimensions are
     * positive, which covers files BitmapFactory cannot read.
     */
    public static ContextSnapshot readImageSize(java.io.File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int outWidth = options.outWidth;
        if (outWidth > 0 && options.outHeight > 0) {
            return MatrixOps.newPair(outWidth, options.outHeight);
        }
        return null;
    }

    /**
     * Uses PNG when the bitmap has alpha, to keep transparency, and lossy WebP at quality 92
     * otherwise. Returns false when compress fails or any exception occurs.
     */
    public static boolean saveBitmap(Bitmap bitmap, java.io.File file) {
        Object wrapThrowable;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            boolean compress;
            try {
                compress = bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.WEBP_LOSSY, 92, fileOutputStream);
                if (compress) {
                    // The file is synced only after a successful compress.
                    fileOutputStream.getFD().sync();
                }
            } catch (Throwable th3) {
                GlassUtils.closeWithCause(fileOutputStream, th3);
                throw th3;
            }
            fileOutputStream.close();
            wrapThrowable = compress;
        } catch (Throwable th5) {
            wrapThrowable = CoreUtils.wrapThrowable(th5);
        }
        return (Boolean) (wrapThrowable instanceof Result.Failure ? Boolean.FALSE : wrapThrowable);
    }

    /**
     * Streams the file in 64 KiB chunks. Returns null if it cannot be opened or read. The digest
     * is turned into a string by ArrayUtils.encodeBytes, and ObjectUtils.matchesHash compares that
     * string with the config.
     */
    public static String computeSha256(java.io.File file) {
        Object wrapThrowable;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[65536];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    messageDigest.update(buffer, 0, read);
                }
            } catch (Throwable th3) {
                GlassUtils.closeWithCause(fileInputStream, th3);
                throw th3;
            }
            fileInputStream.close();
            byte[] digest = messageDigest.digest();
            wrapThrowable = ArrayUtils.encodeBytes(digest, new SplashIconHook((byte) 19), 30);
        } catch (Throwable th5) {
            wrapThrowable = CoreUtils.wrapThrowable(th5);
        }
        return (String) (wrapThrowable instanceof Result.Failure ? null : wrapThrowable);
    }

    /**
     * Reads _display_name from the first row. Returns null for a null cursor, no rows, no such
     * column, any exception, or text that is empty after StringUtils.trimEdges or blank after
     * sanitizing.
     */
    public static String getDisplayName(Context context, Uri uri) {
        String str = null;
        Object queryResult;
        try {
            Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (query == null) {
                queryResult = null;
            } else {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_display_name");
                        if (columnIndex >= 0) {
                            queryResult = query.getString(columnIndex);
                        } else {
                            queryResult = null;
                        }
                    } else {
                        queryResult = null;
                    }
                } catch (Throwable th) {
                    GlassUtils.closeWithCause(query, th);
                    throw th;
                }
                query.close();
            }
        } catch (Throwable th4) {
            queryResult = CoreUtils.wrapThrowable(th4);
        }
        String string = (String) (queryResult instanceof Result.Failure ? null : queryResult);
        if (string != null) {
            String obj = StringUtils.trimEdges(string).toString();
            if (obj.length() <= 0) {
                obj = null;
            }
            if (obj != null) {
                // 控制字符与路径分隔符替换为下划线
                ArrayList arrayList = new ArrayList<>(obj.length());
                for (int i = 0; i < obj.length(); i++) {
                    char charAt = obj.charAt(i);
                    // Example: a/b\c.jpg becomes a_b_c.jpg, and a tab inside the name becomes an
                    // underscore.
                    if (Character.isISOControl(charAt) || charAt == '/' || charAt == '\\') {
                        charAt = '_';
                    }
                    arrayList.add(Character.valueOf(charAt));
                }
                str = StringUtils.nullIfBlank(CollectionUtils.joinToString(arrayList, "", null, null, null, 62));
            }
        }
        return str;
    }

    /** The stored background state, as the settings rows read it. */
    public static LiquidBackgroundReadResult loadCurrentBackgroundState(Context context) {
        return loadBackgroundState(context);
    }

    /**
     * Parses all background preferences into an AssetResult. A parse failure falls back to DEFAULT
     * with TYPE_MISMATCH, and a result flagged needsReset causes DEFAULT to be saved. assetPresent
     * is true only in CUSTOM mode when the image file exists and is non-empty.
     */
    public static LiquidBackgroundReadResult loadBackgroundState(Context context) {
        SystemBarsController systemBarsController = locks;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        String preferencesName = PreferenceRegistry.getConfig().storage.backgroundPreferences;
        boolean fileAvailable = false;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferencesName, 0);
        BackgroundPrefsStore preferenceWriter = new BackgroundPrefsStore();
        preferenceWriter.preferences = sharedPreferences;
        AssetResult read;
        // Holding locks.window makes the read and any reset write happen together for callers that
        // lock the same monitor, so one cannot read while another is writing defaults.
        synchronized (systemBarsController.window) {
            Object wrapThrowable;
            try {
                Map<String, ?> all = sharedPreferences.getAll();
                wrapThrowable = CommonUtilKt.parseConfig(JsonUtil.toJsonMap(all));
            } catch (Throwable e) {
                wrapThrowable = CoreUtils.wrapThrowable(e);
            }
            if (ResultUnwrapper.failureOf(wrapThrowable) == null) {
                read = (AssetResult) wrapThrowable;
                if (read.needsReset) {
                    try {
                        preferenceWriter.save(LiquidBackgroundConfig.DEFAULT);
                    } catch (Throwable th) {
                        // A failed save is swallowed, and the parsed result is still returned.
                        CoreUtils.wrapThrowable(th);
                    }
                }
            } else {
                // This fallback branch writes nothing back, unlike the needsReset path.
                read = new AssetResult(LiquidBackgroundConfig.DEFAULT, LiquidIssue.TYPE_MISMATCH, true);
            }
        }
        LiquidBackgroundConfig liquidBackgroundConfig = read.config;
        if (liquidBackgroundConfig.mode == LiquidMode.CUSTOM) {
            String str = liquidBackgroundConfig.assetId;
            if (str == null) {
                Errors.throwInvalidArgument("Required value was null.");
                return null;
            }
            java.io.File backgroundImageFile = getBackgroundImageFile(context, str);
            // Only existence and a non-zero length are checked here. The hash is not verified,
            // unlike in loadCroppedBackground.
            if (backgroundImageFile.isFile() && backgroundImageFile.length() > 0L) {
                fileAvailable = true;
            }
        }
        LiquidBackgroundReadResult result = new LiquidBackgroundReadResult();
        result.config = liquidBackgroundConfig;
        result.issue = read.issue;
        result.assetPresent = fileAvailable;
        return result;
    }
}
