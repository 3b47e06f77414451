/*
 * Groups unrelated helpers with a small callback whose byte code picks its behaviour. As a
 * callback, onError and onSuccess log profile-install outcomes under the ProfileInstaller tag
 * unless the code is 23, and the scroll methods do nothing. The static helpers build
 * density-scaled scroll parameters from flag bits, query a font provider inside a trace section,
 * map a stored value to a channel handle, clean and cap text while closing a dangling code fence,
 * and write skin preferences, then read them back to check them. The colour helpers chain
 * together: srgbToLinear feeds relativeLuminance, and adjustColorContrast uses that to pick a
 * target before interpolateChannel moves each channel.
 */
package unnamed;

import kotlin.text.CharsKt;
import kotlin.math.MathKt;
import kotlin.Result;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Trace;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProfileInstallerCallback implements FontCompatApi, ErrorCallback, ScrollLimitListener {

    /**
     * Shared instances that differ only in their code. None of them has code 23, so each one takes
     * the logging path in onError and onSuccess.
     */
    public static final ProfileInstallerCallback CODE_ONE = new ProfileInstallerCallback((byte) 1);

    public static final ProfileInstallerCallback CODE_TWO = new ProfileInstallerCallback((byte) 2);

    public static final ProfileInstallerCallback CODE_THREE = new ProfileInstallerCallback((byte) 3);

    public static final ProfileInstallerCallback CODE_FIVE = new ProfileInstallerCallback((byte) 5);

    public static final ProfileInstallerCallback CODE_SIX = new ProfileInstallerCallback((byte) 6);

    public static final ProfileInstallerCallback CODE_SEVEN = new ProfileInstallerCallback((byte) 7);

    public static final ProfileInstallerCallback CODE_EIGHT = new ProfileInstallerCallback((byte) 8);

    public static final ProfileInstallerCallback CODE_ELEVEN = new ProfileInstallerCallback((byte) 11);

    /**
     * Picks the behaviour of onError and onSuccess: 23 silences both. The six-argument constructor
     * sets 27.
     */
    public final byte code;

    public ProfileInstallerCallback(byte code) {
        this.code = code;
    }

    /**
     * Reads four flag bits. Bit 32 gives threshold 0.18 (otherwise 0), bit 64 sets optionEnabled,
     * bit 256 gives factor 0.95 (otherwise 2.0), and a clear bit 512 sets defaultEnabled. For
     * example, flags 96 yields threshold 0.18, optionEnabled true, factor 2.0 and defaultEnabled
     * true.
     */
    public static ScrollHelper createParams(float density, float x, float y, float width, float height, int flags) {
        float threshold = (flags & 32) != 0 ? 0.18f : 0.0f;
        boolean defaultEnabled = false;
        boolean optionEnabled = (flags & 64) != 0;
        float factor = (flags & 256) != 0 ? 0.95f : 2.0f;
        if ((flags & 512) == 0) {
            defaultEnabled = true;
        }
        // Falls back to a density of 1 for non-finite or non-positive values.
        if (!(Math.abs(density) <= Float.MAX_VALUE) || !(density > 0.0f)) {
            density = 1.0f;
        }
        ScrollHelper params = new ScrollHelper();
        // The four sizes are fixed multiples of density (10, 14, 20 and 72), so a density of 2
        // gives 20, 28, 40 and 144.
        params.largeSize = 20.0f * density;
        params.y = y;
        params.x = x;
        params.width = width;
        params.height = height;
        params.smallSize = 10.0f * density;
        params.threshold = threshold;
        params.mediumSize = 14.0f * density;
        params.optionEnabled = optionEnabled;
        params.extraLargeSize = 72.0f * density;
        params.factor = factor;
        params.defaultEnabled = defaultEnabled;
        // Publishes the fully built object only after all of its field writes.
        VarHandle.storeStoreFence();
        return params;
    }

    /**
     * Wraps the single query in a list and resolves a provider for each entry. Each provider's
     * fonts are collected into a result flagged as found.
     */
    public static FontFamilyResult fetchFontFamily(Context context, FontQuery query) throws PackageManager.NameNotFoundException {
        List queries = List.of(query);
        SignatureComparator comparator = FontProviderHelper.signatureComparator;
        CoreUtils.beginTrace("FontProvider.getFontFamilyResult");
        try {
            ArrayList results = new ArrayList();
            for (int i = 0; i < queries.size(); i++) {
                FontQuery current = (FontQuery) queries.get(i);
                PackageManager packageManager = context.getPackageManager();
                context.getResources();
                ProviderInfo providerInfo = FontProviderHelper.getProvider(packageManager, current);
                // A missing provider ends the call at once. The result holds a one-element list
                // containing null, and providerNotFound is set.
                if (providerInfo == null) {
                    FontFamilyResult notFound = new FontFamilyResult();
                    notFound.providerNotFound = true;
                    notFound.results = Collections.singletonList(null);
                    VarHandle.storeStoreFence();
                    return notFound;
                }
                results.add(FontProviderHelper.queryFonts(context, current, providerInfo.authority));
            }
            FontFamilyResult found = new FontFamilyResult();
            found.providerNotFound = false;
            found.results = results;
            VarHandle.storeStoreFence();
            return found;
        } finally {
            // Ends the most recent trace section on this thread on every exit, including the early
            // return and thrown exceptions.
            Trace.endSection();
        }
    }

    private final void onResult(int value, Object data) {
    }

    @Override
    public void onScrollLimit(int position, int offset, int limit, boolean reached) {
    }

    @Override
    public void onError(int resultCode, Object data) {
        // For any code but 23, the result code is turned into a constant name and logged. Codes
        // not listed, such as 0 or 9, log an empty message.
        switch (this.code) {
            case 23:
                break;
            default:
                String message = "";
                switch (resultCode) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for these
                // codes data must be a Throwable or null. Every other code is logged at debug
                // level.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", message);
                    break;
                } else {
                    Log.e("ProfileInstaller", message, (Throwable) data);
                    break;
                }
        }
    }

    private final void reset() {
    }

    @Override
    public void onSuccess() {
        // Logs one fixed diagnostic at debug level unless the code is 23.
        switch (this.code) {
            case 23:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public void onScrollProgress(int position, int offset, int limit, int total) {
    }

    /**
     * Fixes the code at 27, which takes the logging path in onError and onSuccess.
     */
    public ProfileInstallerCallback(String id, int type, ResolutionKind resolutionKind, InspectionOptions options, List optionSteps, String label) {
        this.code = (byte) 27;
        // A type of zero throws a NullPointerException. Otherwise optionSteps is copied into a new
        // list.
        if (type != 0) {
            Collections.unmodifiableList(new ArrayList(optionSteps));
        } else {
            throw null;
        }
    }

    /**
     * Scans ChannelHandle.entries in order and returns the first entry whose betaCode equals
     * preferenceValue. If no entry matches, for example with "foo" or null, it returns STABLE.
     */
    public static ChannelHandle findByName(String preferenceValue) {
        Object candidate;
        FontIterator iterator = new FontIterator(ChannelHandle.entries);
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!((ChannelHandle) candidate).betaCode.equals(preferenceValue));
        ChannelHandle channelHandle = (ChannelHandle) candidate;
        return channelHandle != null ? channelHandle : ChannelHandle.STABLE;
    }

    /**
     * Clamps the input to [0, 1], then applies the sRGB curve. Values up to 0.04045 are scaled
     * linearly (0.04 gives about 0.0031), and larger ones use the 2.4 power law (0.5 gives about
     * 0.214).
     */
    public static float srgbToLinear(float value) {
        float clamped = NumberUtils.coerceIn(value, 0.0f, 1.0f);
        return clamped <= 0.04045f ? clamped / 12.92f : (float) Math.pow((clamped + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Normalises line endings and strips unwanted characters, then trims. Text of at most 32768
     * chars is returned with truncated false. Longer text is cut near that limit, trailing
     * whitespace is removed, and a closing fence is appended if the cut leaves a code block open.
     */
    public static MarkdownResult sanitizeText(String input) {
        // CRLF is replaced first, so each pair becomes one newline rather than two. Any remaining
        // lone CR then becomes a newline.
        String normalized = StringMatcher.replace(input, "\r\n", "\n").replace('\r', '\n');
        StringBuilder cleaned = new StringBuilder(normalized.length());
        int index = 0;
        // Keeps valid surrogate pairs, newlines and tabs; drops other control characters and lone surrogates.
        while (index < normalized.length()) {
            char current = normalized.charAt(index);
            if (Character.isHighSurrogate(current)) {
                Character next = StringUtils.getOrNull(normalized, index + 1);
                if (next != null && Character.isLowSurrogate(next.charValue())) {
                    cleaned.append(current);
                    cleaned.append(next.charValue());
                    index += 2;
                    continue;
                }
            } else if (!Character.isLowSurrogate(current) && (current == '\n' || current == '\t' || !Character.isISOControl(current))) {
                cleaned.append(current);
            }
            index++;
        }
        String text = StringUtils.trim(cleaned.toString()).toString();
        if (text.length() <= 32768) {
            MarkdownResult untruncated = new MarkdownResult();
            untruncated.text = text;
            untruncated.truncated = false;
            VarHandle.storeStoreFence();
            return untruncated;
        }
        // Backs the cut off by one when it would split a surrogate pair, meaning a high surrogate
        // at 32767 followed by a low one at 32768. The first test can't hold here, because the
        // text is already longer than 32768.
        int length = (32768 >= text.length() || !Character.isHighSurrogate(text.charAt(32767)) || !Character.isLowSurrogate(text.charAt(32768))) ? 32768 : 32767;
        // Both searches run backwards from the char before the cut.
        int paragraphBreak = StringUtils.lastIndexOfText(length - 1, 4, text, "\n\n");
        int lineBreak = StringUtils.lastIndexOfChar(text, '\n', length - 1, 4);
        // A break is preferred only if it is at or after 24576 (three quarters of the limit). A
        // blank line at 30000 moves the cut there, but a newline only at 20000 keeps the hard cut.
        if (paragraphBreak >= 24576) {
            length = paragraphBreak;
        } else if (lineBreak >= 24576) {
            length = lineBreak;
        }
        String truncatedText = text.substring(0, length);
        int lastIndex = truncatedText.length() - 1;
        // Drops trailing whitespace by walking back to the last non-whitespace char. An
        // all-whitespace prefix becomes empty.
        if (lastIndex >= 0) {
            while (true) {
                int previousIndex = lastIndex - 1;
                if (!CharsKt.isWhitespace(truncatedText.charAt(lastIndex))) {
                    truncatedText = truncatedText.subSequence(0, lastIndex + 1).toString();
                    break;
                }
                if (previousIndex < 0) {
                    truncatedText = "";
                    break;
                }
                lastIndex = previousIndex;
            }
        } else {
            truncatedText = "";
        }
        // Tracks a code fence that is still open at the cut so it can be closed.
        Fence openFence = null;
        Iterator iterator = StringUtils.lines(truncatedText).iterator();
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            String stripped;
            char fenceChar = 0;
            int offset = 0;
            // Skips leading spaces and tabs. A line made only of these, or an empty line, leaves
            // stripped empty.
            while (true) {
                if (offset >= line.length()) {
                    stripped = "";
                    break;
                }
                char lineChar = line.charAt(offset);
                if (lineChar == ' ' || lineChar == '\t') {
                    offset++;
                } else {
                    stripped = line.substring(offset);
                    break;
                }
            }
            Fence candidate = null;
            if (stripped.length() != 0) {
                fenceChar = stripped.charAt(0);
                // Only a backtick or a tilde can start a fence. Zero marks the line as not a
                // fence.
                if (fenceChar != '`' && fenceChar != '~') {
                    fenceChar = 0;
                }
            }
            if (fenceChar != 0) {
                String run = stripped;
                int runIndex = 0;
                // Measures the run of the fence char. If the whole stripped line is that char, run
                // stays the full line.
                while (true) {
                    if (runIndex >= stripped.length()) {
                        break;
                    }
                    if (stripped.charAt(runIndex) != fenceChar) {
                        run = stripped.substring(0, runIndex);
                        break;
                    }
                    runIndex++;
                }
                int runLength = run.length();
                // Three or more chars make a fence. Anything non-blank after the run, such as a
                // language tag, counts as trailing content.
                if (runLength >= 3) {
                    candidate = new Fence();
                    candidate.character = fenceChar;
                    candidate.length = runLength;
                    candidate.hasTrailingContent = !StringUtils.isBlank(StringUtils.drop(stripped, runLength));
                    VarHandle.storeStoreFence();
                }
            }
            // The first fence opens a block. Only a later fence with the same char, at least the
            // opener's length and no trailing content closes it; other fences inside are ignored.
            // For example, a block opened by four backticks is not closed by three.
            if (candidate != null) {
                if (openFence == null) {
                    openFence = candidate;
                } else if (openFence.character == candidate.character && candidate.length >= openFence.length && !candidate.hasTrailingContent) {
                    openFence = null;
                }
            }
        }
        String closingFence;
        if (openFence != null) {
            // The closing fence repeats the opener's char as many times as the opener's length.
            closingFence = StringMatcher.repeat(String.valueOf(openFence.character), openFence.length);
        } else {
            closingFence = null;
        }
        int bodyLength = truncatedText.length();
        int fenceLength = closingFence != null ? closingFence.length() : 0;
        // The extra one reserves room for the newline before the fence.
        StringBuilder output = new StringBuilder(bodyLength + fenceLength + 1);
        output.append(truncatedText);
        if (closingFence != null) {
            output.append('\n');
            output.append(closingFence);
        }
        MarkdownResult result = new MarkdownResult();
        result.text = output.toString();
        // Set for every cut text, whether or not a fence was added.
        result.truncated = true;
        VarHandle.storeStoreFence();
        return result;
    }

    /**
     * Takes red from bits 16-23, green from 8-15 and blue from 0-7, ignoring alpha. It weights
     * their linear values, so white gives 1.0 and black gives 0.
     */
    public static float relativeLuminance(int color) {
        return (srgbToLinear(((color >>> 16) & 255) / 255.0f) * 0.2126f) + (srgbToLinear(((color >>> 8) & 255) / 255.0f) * 0.7152f) + (srgbToLinear((color & 255) / 255.0f) * 0.0722f);
    }

    /**
     * Clamps amount to [0, 1], multiplies by strength and clamps again. A result of zero or less
     * returns the colour unchanged.
     */
    public static int adjustColorContrast(int color, float amount, float strength) {
        float clamped = NumberUtils.coerceIn(NumberUtils.coerceIn(amount, 0.0f, 1.0f) * strength, 0.0f, 1.0f);
        if (clamped <= 0.0f) {
            return color;
        }
        // Colours darker than 0.18 luminance move toward black, and others toward white, so each
        // colour moves away from the middle.
        int target = relativeLuminance(color) < 0.18f ? 0 : 255;
        // The mask keeps the alpha byte untouched, and each channel moves toward the target. A red
        // of 100 with target 255 and fraction 0.5 becomes 177.5, which rounds to 178.
        return (-16777216 & color) | ((interpolateChannel(clamped, target, (color >>> 16) & 255) & 255) << 16) | ((interpolateChannel(clamped, target, (color >>> 8) & 255) & 255) << 8) | (interpolateChannel(clamped, target, color & 255) & 255);
    }

    public static final boolean isSignificantChange(float before, float after) {
        // True for a move of at least 0.1, or for any change that lands exactly on 0 or 1. So 0.95
        // to 1.0 counts, but 0.3 to 0.35 does not.
        return Math.abs(after - before) >= 0.1f || (before != after && (after == 0.0f || after == 1.0f));
    }

    public static final float contrastRatio(float luminance, float channelA, float channelB, float alpha) {
        // Blends channelA over channelB by alpha and linearises the blend. The larger of the two
        // values always goes on top, so argument order doesn't matter. With inputs in [0, 1] the
        // ratio runs from 1 to 21, and luminance 1 against a blend of 0 gives 1.05 / 0.05 = 21.
        float blended = srgbToLinear((channelA * alpha) + (channelB * (1.0f - alpha)));
        return (Math.max(luminance, blended) + 0.05f) / (Math.min(luminance, blended) + 0.05f);
    }

    public static boolean applySkinPreferences(Context context, ActivationState state) {
        Object result;
        try {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when there is no application context.
            if (applicationContext == null) {
                applicationContext = context;
            }
            EngineConfigHolder config = PreferenceRegistry.getConfig();
            // The file name comes from the shared config, and mode 0 keeps the file private to the
            // app.
            SharedPreferences preferences = applicationContext.getSharedPreferences(config.storage.skinPreferences, 0);
            result = Boolean.valueOf(writeSkinPreferences(preferences, state));
        } catch (Throwable error) {
            // Any throwable is converted by wrapThrowable, and a Result.Failure outcome becomes
            // false instead of propagating.
            result = CoreUtils.wrapThrowable(error);
        }
        if (result instanceof Result.Failure) {
            return false;
        }
        return ((Boolean) result).booleanValue();
    }

    public static boolean writeSkinPreferences(SharedPreferences preferences, ActivationState state) {
        Object result;
        try {
            Map map = SkinPreferenceCodec.encode(state);
            // Removes the six fixed keys first, so values absent from the encoded map don't
            // survive. The editor keeps the last call for each key, so keys that are present are
            // rewritten by the puts that follow.
            SharedPreferences.Editor editor = preferences.edit().remove("schema_version").remove("selected_skin").remove("last_known_good_skin").remove("pending_skin").remove("liquid_renderer_version").remove("activation_attempt_id");
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Integers and strings are written, a null value removes its key, and any other
                // type throws, which ends in false.
                if (value instanceof Integer) {
                    editor.putInt(key, ((Number) value).intValue());
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else {
                    if (value != null) {
                        throw new IllegalStateException(("Unsupported skin preference type for " + key).toString());
                    }
                    editor.remove(key);
                }
            }
            // commit writes synchronously and reports whether the write succeeded. A failed write
            // returns false without reading back.
            boolean committed = editor.commit();
            boolean matches = false;
            if (committed) {
                Set keys = SkinPreferenceCodec.knownKeys;
                Map<String, ?> all = preferences.getAll();
                SkinDecodeResult decoded = SkinPreferenceCodec.decode(JsonUtil.toMap(all));
                // Confirms the stored preferences read back as the requested state.
                if (!decoded.needsRepair && ObjectUtils.areEqual(decoded.state, state)) {
                    matches = true;
                }
                result = Boolean.valueOf(matches);
            } else {
                result = Boolean.FALSE;
            }
        } catch (Throwable error) {
            result = CoreUtils.wrapThrowable(error);
        }
        if (result instanceof Result.Failure) {
            return false;
        }
        return ((Boolean) result).booleanValue();
    }

    public static final int interpolateChannel(float fraction, int target, int channel) {
        // Moves the channel linearly toward target by fraction, rounds to the nearest int, and
        // clamps to [0, 255].
        return NumberUtils.coerceIn(MathKt.roundToInt((target - channel) * fraction + channel), 0, 255);
    }
}
