/*
 * Collects static helpers that the module's hooks and settings screens call. They merge coroutine
 * contexts and resume continuations without nesting stacks, installing and restoring
 * thread-context elements around each resume. They parse ISO-8601 durations into a raw long whose
 * low bit tells nanoseconds (0) from milliseconds (1). They read and write Android baseline
 * profile and metadata files as FileRecord arrays with delta-encoded ids and method flag bitmaps.
 * They build per-app settings panels whose draft state is shared through StateHolders and a saved
 * Bundle, and walk view trees for scrollables, text matches, outlines and size budgets. The rest
 * install splash background hooks, find classes through DexKit, run root shell commands, and guard
 * compare-and-set updates on QueueHead with its monitor.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;

import kotlin.io.CloseableKt;
import kotlin.math.MathKt;
import kotlin.Result;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Layout;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import io.github.libxposed.api.XposedModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.luckypray.dexkit.DexKitBridge;
import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.ClassDataList;

/**
 * Abstract only so that subclasses inherit the instance methods at the bottom (hook installation
 * and the monitor-guarded field swaps); every other member is static and needs no instance.
 */
public abstract class QueueNodeBase {
    public static SentinelState lastSentinel;
    public static final MarkerSymbol RESUME_TOKEN = new MarkerSymbol("RESUME_TOKEN");
    public static final MarkerSymbol UNDEFINED = new MarkerSymbol("UNDEFINED");
    public static final MarkerSymbol REUSABLE_CLAIMED = new MarkerSymbol("REUSABLE_CLAIMED");
    public static final SentinelState NULL_SENTINEL = new SentinelState(null, null, null);
    public static final byte[] PROFILE_MAGIC = {112, 114, 111, 0};
    public static final byte[] META_MAGIC = {112, 114, 109, 0};
    /**
     * Identity marker that prepareSegments returns when the fold count is 0; cleanupSegments and
     * resumeStackSafe compare against it by reference, so no real element value may be this
     * object.
     */
    public static final MarkerSymbol NO_THREAD_ELEMENTS = new MarkerSymbol("NO_THREAD_ELEMENTS");
    /**
     * Shared fold operators for CoroutineContext.fold: TAG_6 is used by requireValue, TAG_7 by
     * cleanupSegments to find the single element, and TAG_8 by prepareSegments to fill a
     * SlotArray.
     */
    public static final ByteTag TAG_6 = new ByteTag((byte) 6);
    public static final ByteTag TAG_7 = new ByteTag((byte) 7);
    public static final ByteTag TAG_8 = new ByteTag((byte) 8);

    /**
     * Each side is first folded with a ByteTag(4) operator starting from false. When both folds
     * return false the contexts are joined with plain plus, the right side's elements replacing
     * those with equal keys on the left. Otherwise the left context is rebuilt by folding
     * ByteTag(2) over it from the empty context, the right one is rebuilt with ByteTag(3) only
     * when its own check was true, and the two results are joined with plus. The boolean z is not
     * read.
     */
    public static final CoroutineContext mergeContexts(CoroutineContext f, CoroutineContext f1, boolean z) {
        // Keeps the untouched right context for the case where only the left side needed
        // rebuilding.
        Object other = f1;
        Boolean initial = Boolean.FALSE;
        boolean leftResult = (Boolean) f.fold(initial, new ByteTag((byte) 4));
        boolean rightResult = (Boolean) f1.fold(initial, new ByteTag((byte) 4));
        // Fast path: no element on either side asked for special handling, so no refolding is
        // needed.
        if (!leftResult && !rightResult) {
            return f.plus(f1);
        }
        ByteTag leftFold = new ByteTag((byte) 2);
        VarHandle.storeStoreFence();
        CoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        return ((CoroutineContext) f.fold(empty, leftFold)).plus((CoroutineContext) (rightResult
                ? ((CoroutineContext) f1).fold(empty, new ByteTag((byte) 3)) : other));
    }

    /** Builds the profile key for a dex file, using the separator that the given profile version expects. */
    public static String resolveDexName(String apkName, String dexName, byte[] version) {
        // Only these two version arrays select ':' as separator; every other version array,
        // including META_V002, META_V004 and METADATA_V004 passed by the writers, selects '!'.
        byte[] v005 = RectUtils.META_V001;
        byte[] v001 = RectUtils.METADATA_V010;
        boolean equals = Arrays.equals(version, v001);
        String bang = "!";
        String separator;
        if (equals || Arrays.equals(version, v005)) {
            separator = ":";
        } else {
            separator = "!";
        }
        // With an empty apk name the dex name is returned with any separator of the other kind
        // swapped, e.g. under ':' the name "base.apk!classes2.dex" becomes
        // "base.apk:classes2.dex".
        if (apkName.length() <= 0) {
            if ("!".equals(separator)) {
                return dexName.replace(":", "!");
            }
            if (":".equals(separator)) {
                return dexName.replace("!", ":");
            }
        } else {
            // The primary dex is keyed by the apk name alone, e.g. ("app.apk", "classes.dex")
            // gives "app.apk".
            if (dexName.equals("classes.dex")) {
                return apkName;
            }
            // A bare secondary dex name gets the apk name and separator prefixed, e.g. ("app.apk",
            // "classes2.dex") under a ':' version gives "app.apk:classes2.dex". A bare name ending
            // in ".apk" falls through to the end and is returned unchanged.
            if (!dexName.contains("!") && !dexName.contains(":")) {
                if (!dexName.endsWith(".apk")) {
                    // The separator is re-derived from the same two version checks, so it always
                    // equals separator above.
                    return ObjectUtils.appendTwoToBuilder(new StringBuilder(apkName),
                            Arrays.equals(version, v001) || Arrays.equals(version, v005) ? ":" : bang, dexName);
                }
            } else {
                // A dex name that already carries a separator is kept but normalised to this
                // version's separator.
                if ("!".equals(separator)) {
                    return dexName.replace(":", "!");
                }
                if (":".equals(separator)) {
                    return dexName.replace("!", ":");
                }
            }
        }
        return dexName;
    }

    /**
     * Returns the element names of a descriptor. A KeySource supplies its own set; any other
     * descriptor has its names collected by index into a new HashSet sized by the element count,
     * so duplicate names collapse to one entry and order is not kept.
     */
    public static final Set elementNamesOf(SerialDescriptor descriptor) {
        if (descriptor instanceof KeySource) {
            return ((KeySource) descriptor).getSerialNames();
        }
        HashSet set = new HashSet<>(descriptor.getElementsCount());
        int count = descriptor.getElementsCount();
        for (int i = 0; i < count; i++) {
            set.add(descriptor.getElementName(i));
        }
        return set;
    }

    /**
     * Merges the scope's context with f through mergeContexts, then adds Dispatchers.DEFAULT only
     * when the result is not already that dispatcher and holds no element under INTERCEPTOR_KEY,
     * so a dispatcher supplied by the scope or by f always wins over the default.
     */
    public static final CoroutineContext defaultDispatcher(CoroutineScope m, CoroutineContext f) {
        CoroutineContext merged = mergeContexts(m.getCoroutineContext(), f, true);
        DefaultDispatcher a = Dispatchers.DEFAULT;
        return merged != a && merged.get(JobKey.INTERCEPTOR_KEY) == null ? merged.plus(a) : merged;
    }

    /**
     * Bends f by strength f2. Zero returns f unchanged; positive f2 runs f through the rational
     * curve below, and negative f2 runs 1 - f through it and mirrors the result back. Example f =
     * 0.5, f2 = 0.5: abs = 0.5, f3 = 1.5, numerator 2.25 * 0.5 = 1.125, denominator 0.7 * 0.5 *
     * 1.5 * 0.5 + 0.15 + 1 = 1.4125, result about 0.796; with f2 = -0.5 the result is 1 - 0.796 =
     * 0.204. An input of 0 stays 0.
     */
    public static float applyTintFactor(float f, float f2) {
        if (f2 == 0.0f) {
            return f;
        }
        float abs = Math.abs(f2);
        if (f2 < 0.0f) {
            f = 1.0f - f;
        }
        float f3 = abs + 1.0f;
        float f4 = ((f3 * f3) * f) / ((0.7f * abs * f3 * f) + ((abs * 0.3f) + 1.0f));
        return f2 < 0.0f ? 1.0f - f4 : f4;
    }

    /** Parses an ISO-8601 duration string such as "PT1H30M" into the raw duration value. */
    public static long parseDuration(String str) {
        // An empty string is rejected at the bottom of the method with "The string is empty".
        if (str.length() != 0) {
            // A leading '+' or '-' is skipped; negative becomes 1 only for '-', and the finished
            // sum is negated at the end. Example "-PT1S": start = 1, negative = 1.
            char first = str.charAt(0);
            int start;
            int negative;
            if (first != '+') {
                if (first != '-') {
                    start = 0;
                } else {
                    start = 1;
                }
                negative = start;
            } else {
                negative = 0;
                start = 1;
            }
            // A lone sign means there are no components; otherwise the character after the sign
            // must be 'P'.
            if (str.length() > start) {
                if (str.charAt(start) == 'P') {
                    int index = start + 1;
                    // 'P' as the last character is rejected, because at least one component is
                    // required.
                    if (index != str.length()) {
                        // inTimePart switches to 1 at 'T'. D is only accepted before it and H, M
                        // and S only after it. prevUnit makes each unit rank strictly below the
                        // previous one in DurationUnit order, so a repeated unit such as "PT1H1H"
                        // is rejected.
                        int inTimePart = 0;
                        DurationUnit prevUnit = null;
                        long wholePart = 0L;
                        long fractionPart = 0L;
                        while (index < str.length()) {
                            char ch = str.charAt(index);
                            // 'T' may appear once and must be followed by more text; a second 'T'
                            // or a trailing one is an error.
                            if (ch == 'T') {
                                if (inTimePart == 0) {
                                    index++;
                                    if (index != str.length()) {
                                        inTimePart = 1;
                                        continue;
                                    }
                                }
                                Errors.throwInvalidArgument("");
                                return 0L;
                            }
                            // DurationLimits supplies the largest value that may still take
                            // another digit (maxQuotient) and the largest last digit allowed at
                            // exactly that value, so the accumulation below stops before a long
                            // would overflow.
                            DurationLimits limits = DurationLimits.INSTANCE;
                            char signChar = str.charAt(index);
                            int pos;
                            int sign;
                            // Each component may carry its own sign, which applies to that
                            // component only, e.g. "PT1H-30M" is one hour plus minus thirty
                            // minutes.
                            if (signChar != '+') {
                                if (signChar == '-') {
                                    pos = index + 1;
                                    sign = -1;
                                } else {
                                    pos = index;
                                    sign = 1;
                                }
                            } else {
                                pos = index + 1;
                                sign = 1;
                            }
                            // Leading zeros are skipped before accumulating, so they never count
                            // against the overflow limit and "PT007S" reads as 7.
                            for (; pos < str.length() && str.charAt(pos) == '0'; pos++) {
                            }
                            long value = 0L;
                            while (true) {
                                number: {
                                    if (pos < str.length()) {
                                        int digit = str.charAt(pos);
                                        // 48 to 57 are the ASCII codes of '0' to '9'.
                                        if (48 <= digit && digit < 58) {
                                            digit -= 48;
                                            long maxQuotient = limits.maxQuotient;
                                            if (value <= maxQuotient && (value != maxQuotient || digit <= limits.maxLastDigit)) {
                                                // (value << 3) + (value << 1) is value * 10, so
                                                // "123" accumulates 1, 12, 123.
                                                value = (value << 3) + (value << 1) + digit;
                                                pos++;
                                                continue;
                                            }
                                            // overflow: skip the remaining digits and saturate
                                            for (; pos < str.length(); pos++) {
                                                char rest = str.charAt(pos);
                                                if ('0' > rest || rest >= ':') {
                                                    break;
                                                }
                                            }
                                            // After an overflow the remaining digits are skipped.
                                            // If more text follows, the value saturates to
                                            // 4611686018427387903, the bound addSaturated clamps
                                            // to; a number that overflows right at the end of the
                                            // string is an error.
                                            if (pos != str.length()
                                                    && pos != index + (ch != '+' && ch != '-' ? 0 : 1)) {
                                                value = 4611686018427387903L;
                                                break number;
                                            }
                                            Errors.throwInvalidArgument("");
                                            return 0L;
                                        }
                                    }
                                    // Digits ended without overflow: it is an error if the string
                                    // ends here (no unit letter) or if no digit was read after the
                                    // optional sign, e.g. "PTH" or "PT-S". "PT0S" passes because
                                    // the skipped zero moved pos.
                                    if (pos == str.length() || pos == index + (ch != '+' && ch != '-' ? 0 : 1)) {
                                        Errors.throwInvalidArgument("");
                                        return 0L;
                                    }
                                }
                                // A '.' starts fractional seconds. Up to six digits are read as
                                // micros and up to nine more as nanos, each right-padded with
                                // zeros to full width; e.g. "PT1.5S" gives micros 500000 and nanos
                                // 0.
                                if (str.charAt(pos) == '.') {
                                    int fractionStart = pos + 1;
                                    pos += 7;
                                    int microsEnd = Math.min(pos, str.length());
                                    int cursor = fractionStart;
                                    int micros = 0;
                                    for (; cursor < microsEnd; cursor++) {
                                        int digit = str.charAt(cursor);
                                        if (48 > digit || digit >= 58) {
                                            break;
                                        }
                                        digit -= 48;
                                        micros = digit + ((micros << 3) + (micros << 1));
                                    }
                                    // Pads a short fraction: "0.25" reads 25 over two digits, then
                                    // four more multiplications by ten give 250000.
                                    int missingMicros = 6 - (cursor - fractionStart);
                                    for (int k = 0; k < missingMicros; k++) {
                                        micros = (micros << 1) + (micros << 3);
                                    }
                                    int nanosEnd = Math.min(cursor + 9, str.length());
                                    pos = cursor;
                                    int nanos = 0;
                                    for (; pos < nanosEnd; pos++) {
                                        int digit = str.charAt(pos);
                                        if (48 > digit || digit >= 58) {
                                            break;
                                        }
                                        digit -= 48;
                                        nanos = digit + ((nanos << 3) + (nanos << 1));
                                    }
                                    // Same padding for the nanosecond digits; with none read,
                                    // nanos stays 0 after nine multiplications.
                                    int missingNanos = 9 - (pos - cursor);
                                    for (int k = 0; k < missingNanos; k++) {
                                        nanos = (nanos << 1) + (nanos << 3);
                                    }
                                    // Digits after the fifteenth fractional place are skipped
                                    // without affecting the value.
                                    for (; pos < str.length(); pos++) {
                                        char rest = str.charAt(pos);
                                        if ('0' > rest || rest >= ':') {
                                            break;
                                        }
                                    }
                                    // A fraction needs at least one digit and must be followed
                                    // directly by 'S': "PT1.H" fails because pos never left
                                    // fractionStart, and "PT1.5M" fails on the unit letter.
                                    if (pos == fractionStart || pos == str.length() || str.charAt(pos) != 'S') {
                                        Errors.throwInvalidArgument("");
                                        return 0L;
                                    }
                                    long signValue = sign;
                                    DurationUnit secondsUnit = DurationUnit.SECONDS;
                                    // total is micros * 10^9 + nanos, a count of 10^-15 seconds;
                                    // for ".5" it is 5 * 10^14.
                                    double total = micros * 1000000000L + nanos;
                                    long converted;
                                    double factor;
                                    // The factor is picked by the ordinal of SECONDS and the
                                    // product rounded; the signed result is stored in fractionPart
                                    // and later passed to convertToNanos as a nanosecond count.
                                    switch (secondsUnit.ordinal()) {
                                        case 0:
                                            factor = 1e-15;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        case 1:
                                            factor = 1e-12;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        case 2:
                                            factor = 1e-09;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        case 3:
                                            factor = 1e-06;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        case 4:
                                            factor = 6e-05;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        case 5:
                                            factor = 0.0036;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        case 6:
                                            factor = 0.0864;
                                            converted = MathKt.roundToLong(total * factor);
                                            break;
                                        default:
                                            Errors.throwIllegalStateWithDetail(secondsUnit, "Unknown unit: ");
                                            converted = 0L;
                                            break;
                                    }
                                    fractionPart = converted * signValue;
                                }
                                // Only D, H, M and S are units; any other letter raises
                                // IllegalArgumentException naming that letter, e.g. "PT1X".
                                char unitChar = str.charAt(pos);
                                DurationUnit unit;
                                if (unitChar != 'D') {
                                    if (unitChar != 'H') {
                                        if (unitChar != 'M') {
                                            if (unitChar != 'S') {
                                                unit = null;
                                            } else {
                                                unit = DurationUnit.SECONDS;
                                            }
                                        } else {
                                            unit = DurationUnit.MINUTES;
                                        }
                                    } else {
                                        unit = DurationUnit.HOURS;
                                    }
                                } else {
                                    unit = DurationUnit.DAYS;
                                }
                                if (unit == null) {
                                    String message = "Unknown duration unit short name: " + str.charAt(pos);
                                    throw new IllegalArgumentException(message);
                                }
                                // Equal or out-of-order units fail here with their own message
                                // rather than an empty one.
                                if (prevUnit != null && prevUnit.compareTo(unit) <= 0) {
                                    Errors.throwInvalidArgument("Unexpected order of duration components");
                                    return 0L;
                                }
                                // Days are only legal before 'T' and, being the only unit allowed
                                // there and unable to repeat, are always the first component, so
                                // assigning wholePart instead of adding loses nothing.
                                if (unit == DurationUnit.DAYS) {
                                    if (inTimePart != 0) {
                                        Errors.throwInvalidArgument("");
                                        return 0L;
                                    }
                                    wholePart = RectUtils.convertDuration(value, unit) * sign;
                                } else {
                                    if (inTimePart == 0) {
                                        Errors.throwInvalidArgument("");
                                        return 0L;
                                    }
                                    // Time components are added with addSaturated; its special
                                    // result for two opposite saturated values is turned into an
                                    // error instead of a meaningless sum. wholePart is later
                                    // converted as milliseconds.
                                    wholePart = addSaturated(wholePart, RectUtils.convertDuration(value, unit) * sign);
                                    if (wholePart == 9223372036854759646L) {
                                        Errors.throwInvalidArgument("");
                                        return 0L;
                                    }
                                }
                                // Parsing resumes after the unit letter; this break leaves the
                                // digit loop and returns to the outer component loop.
                                index = pos + 1;
                                prevUnit = unit;
                                break;
                            }
                        }
                        // Whole and fractional parts are converted to raw form separately and
                        // combined with Duration.sum.
                        long result = Duration.sum(convertToNanos(wholePart, DurationUnit.MILLISECONDS),
                                convertToNanos(fractionPart, DurationUnit.NANOSECONDS));
                        // A leading '-' negates the sum, except that Duration.UNDEFINED_RAW is
                        // returned as is.
                        if (negative != 0) {
                            if (result == Duration.UNDEFINED_RAW) {
                                return result;
                            }
                            result = Duration.negate(result);
                        }
                        return result;
                    }
                    // Reached when 'P' is the last character of the input.
                    Errors.throwInvalidArgument("");
                    return 0L;
                }
                // Reached when the character after the optional sign is not 'P'.
                Errors.throwInvalidArgument("");
                return 0L;
            }
            // Reached when the input is only a sign.
            Errors.throwInvalidArgument("No components");
            return 0L;
        }
        Errors.throwInvalidArgument("The string is empty");
        return 0L;
    }

    /**
     * Grows a one-or-many value lazily: null plus x gives x itself; an ArrayList gets x appended
     * in place and is returned; any other single value becomes a new ArrayList [value, x] with
     * capacity 4. A lone element that is itself an ArrayList is therefore treated as the list, so
     * callers must not store ArrayLists as elements.
     */
    public static final Object appendToList(Object obj, Object obj2) {
        if (obj == null) {
            return obj2;
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(obj2);
            return obj;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(obj);
        arrayList.add(obj2);
        return arrayList;
    }

    /**
     * Walks the view tree depth first. ScrollViews and BaseFocusViews that are not OverscrollViews
     * or their direct children are classified by scrollDirectionOf: ordinal 0 cancels any pending
     * check and invokes the callback now, ordinal 1 only cancels a pending check, ordinal 2
     * installs or updates a PendingScroll kept in the view's tag, and any other ordinal raises
     * through Errors.throwUnsupported. Children are visited whether or not the view itself
     * qualified, so descendants two levels below an OverscrollView are still checked.
     */
    public static void forEachScrollable(View view, Function1 callback) {
        if (!(view instanceof OverscrollView) && !(view.getParent() instanceof OverscrollView)
                && (view instanceof BaseFocusView || view instanceof ScrollView)) {
            int ordinal = scrollDirectionOf(view).ordinal();
            PendingScroll pending = null;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Errors.throwUnsupported();
                        return;
                    }
                    // direction not known yet: wait until the view can tell
                    Object tag = view.getTag(R.id.lumen_panel_pending_scroll);
                    // One PendingScroll per view lives in the tag: a repeat call only swaps in the
                    // new callback, so the latest callback wins and no second attach listener is
                    // added.
                    if (tag instanceof PendingScroll) {
                        pending = (PendingScroll) tag;
                    }
                    if (pending == null) {
                        PendingScroll created = new PendingScroll();
                        created.view = view;
                        created.callback = callback;
                        // Publishes the PendingScroll's fields before the object is stored in the
                        // tag and registered, so code that reaches it through the tag or the
                        // listener sees them set.
                        VarHandle.storeStoreFence();
                        view.setTag(R.id.lumen_panel_pending_scroll, created);
                        view.addOnAttachStateChangeListener(created);
                        created.schedule();
                    } else {
                        pending.callback = callback;
                    }
                } else {
                    Object tag = view.getTag(R.id.lumen_panel_pending_scroll);
                    if (tag instanceof PendingScroll) {
                        pending = (PendingScroll) tag;
                    }
                    // The direction is known here, so a check scheduled on an earlier call is
                    // cancelled.
                    if (pending != null) {
                        pending.cancel();
                    }
                }
            } else {
                Object tag = view.getTag(R.id.lumen_panel_pending_scroll);
                if (tag instanceof PendingScroll) {
                    pending = (PendingScroll) tag;
                }
                if (pending != null) {
                    pending.cancel();
                }
                callback.invoke(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                forEachScrollable(group.getChildAt(i), callback);
            }
        }
    }

    /**
     * Checks that a subtree is small and simple enough. intBox is a counter shared by the whole
     * walk and is incremented before any test, so the walk fails once more than 128 views have
     * been counted, at depth 16 or more, on any SurfaceView or TextureView, or on a group with
     * more than 64 children. Example: starting at 0 with depth 0, a root with three leaf children
     * leaves the counter at 4 and returns true.
     */
    public static final boolean withinViewBudget(IntBox intBox, View view, int i) {
        if (++intBox.value <= 128 && i < 16 && !(view instanceof SurfaceView) && !(view instanceof TextureView)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                if (group.getChildCount() > 64) {
                    return false;
                }
                int childCount = group.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    if (!withinViewBudget(intBox, group.getChildAt(i2), i + 1)) {
                        return false;
                    }
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a rounded-rect Path for the view's clip outline, or null. outline and rect are
     * caller-owned scratch objects and are overwritten. booleanBox is cleared when the outline
     * provider throws, or when a clippable outline is not a rect with a non-negative radius; a
     * view that does not clip to its outline, or whose outline cannot clip, returns null and
     * leaves booleanBox as it was.
     */
    public static final Path getOutlinePath(Outline outline, BooleanBox booleanBox, Rect rect, View view) {
        if (view.getClipToOutline()) {
            outline.setEmpty();
            int token = ClipOverlayDrawable.initToken;
            Object result;
            // The provider call is wrapped so a throwing provider becomes a Result.Failure value
            // instead of escaping.
            try {
                ViewOutlineProvider outlineProvider = view.getOutlineProvider();
                if (outlineProvider != null) {
                    outlineProvider.getOutline(view, outline);
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                result = CoreUtils.wrapThrowable(th);
            }
            if (result instanceof Result.Failure) {
                booleanBox.value = false;
                return null;
            }
            if (outline.canClip()) {
                if (outline.getRect(rect) && !(outline.getRadius() < 0.0f)) {
                    Path path = new Path();
                    path.addRoundRect(rect.left, rect.top, rect.right, rect.bottom, outline.getRadius(),
                            outline.getRadius(), Path.Direction.CW);
                    return path;
                }
                booleanBox.value = false;
                return null;
            }
        }
        return null;
    }

    /**
     * True only when the view draws without extra effects: alpha and both scales exactly 1, all
     * three rotations, elevation and translationZ exactly 0, no clip bounds, and layer type 0
     * (LAYER_TYPE_NONE). rect receives the clip bounds when getClipBounds reports some. Each
     * property is compared three-way against 0, so a NaN value counts as not plain.
     */
    public static final boolean isPlainView(Rect rect, View view) {
        return ((view.getAlpha() > 1.0f ? 1 : (view.getAlpha() == 1.0f ? 0 : -1)) == 0) && ((view.getScaleX() > 1.0f ? 1 : (view.getScaleX() == 1.0f ? 0 : -1)) == 0) && ((view.getScaleY() > 1.0f ? 1 : (view.getScaleY() == 1.0f ? 0 : -1)) == 0) && ((view.getRotation() > 0.0f ? 1 : (view.getRotation() == 0.0f ? 0 : -1)) == 0) && ((view.getRotationX() > 0.0f ? 1 : (view.getRotationX() == 0.0f ? 0 : -1)) == 0) && ((view.getRotationY() > 0.0f ? 1 : (view.getRotationY() == 0.0f ? 0 : -1)) == 0) && (!view.getClipBounds(rect)) && ((view.getElevation() > 0.0f ? 1 : (view.getElevation() == 0.0f ? 0 : -1)) == 0) && ((view.getTranslationZ() > 0.0f ? 1 : (view.getTranslationZ() == 0.0f ? 0 : -1)) == 0) && view.getLayerType() == 0;
    }

    /**
     * Reads i unsigned 16-bit deltas and returns their running sums, e.g. deltas 3, 2, 5 give [3,
     * 5, 10]. It undoes the delta encoding used by writeProfileBytes and writeClassFlags.
     */
    public static int[] readIntDeltas(ByteArrayInputStream inputStream, int i) throws IOException {
        int[] iArr = new int[i];
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            i2 += (int) CommonUtilKt.readUInt(inputStream, 2);
            iArr[i3] = i2;
        }
        return iArr;
    }

    /**
     * Reads a metadata file and attaches class data to the records already read from the profile;
     * bArr is the metadata version, bArr2 the profile version. Under META_V005 the profile version
     * must not be META_V002; under META_V003 it is passed on. Both layouts are a dex count (1 byte
     * for META_V005, 2 for META_V003), a 4-byte uncompressed size, a 4-byte compressed size and
     * the compressed payload, with nothing after it.
     */
    public static FileRecord[] readProfileMeta(FileInputStream fileInputStream, byte[] bArr, byte[] bArr2, FileRecord[] fileRecordArr) throws IOException {
        byte[] metaV1 = RectUtils.META_V005;
        if (Arrays.equals(bArr, metaV1)) {
            if (!Arrays.equals(RectUtils.META_V002, bArr2)) {
                if (Arrays.equals(bArr, metaV1)) {
                    int count = (int) CommonUtilKt.readUInt(fileInputStream, 1);
                    long rawSize = CommonUtilKt.readUInt(fileInputStream, 4);
                    // The compressed size is read inside the argument list, after rawSize,
                    // matching the on-disk order.
                    byte[] data = CommonUtilKt.readCompressed(fileInputStream, (int) CommonUtilKt.readUInt(fileInputStream, 4), (int) rawSize);
                    // read() returns -1 at end of stream, which passes; a remaining byte passes
                    // only if it is 0, any other value raises "Content found after the end of
                    // file".
                    if (fileInputStream.read() <= 0) {
                        // The decompressed bytes are parsed from memory; try-with-resources closes
                        // the stream even when parsing throws.
                        try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                            return readMetaV1Entries(dataStream, count, fileRecordArr);
                        }
                    }
                    Errors.throwIllegalState("Content found after the end of file");
                    return null;
                }
                Errors.throwIllegalState("Unsupported meta version");
                return null;
            }
            Errors.throwIllegalState("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
            return null;
        }
        if (Arrays.equals(bArr, RectUtils.META_V003)) {
            int count = (int) CommonUtilKt.readUInt(fileInputStream, 2);
            long rawSize = CommonUtilKt.readUInt(fileInputStream, 4);
            byte[] data = CommonUtilKt.readCompressed(fileInputStream, (int) CommonUtilKt.readUInt(fileInputStream, 4), (int) rawSize);
            if (fileInputStream.read() <= 0) {
                try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                    return readMetaV2Entries(dataStream, bArr2, count, fileRecordArr);
                }
            }
            Errors.throwIllegalState("Content found after the end of file");
            return null;
        }
        Errors.throwIllegalState("Unsupported meta version");
        return null;
    }

    /**
     * Layout: for each dex a 2-byte name length, a 2-byte class count and the UTF-8 name, then,
     * after all headers, each dex's delta-encoded class ids in the same order. i must equal the
     * record count, and names are matched position by position, so the metadata must list dex
     * files in the profile's order. An empty payload yields an empty array instead of an error.
     */
    public static FileRecord[] readMetaV1Entries(ByteArrayInputStream byteArrayInputStream, int i, FileRecord[] fileRecordArr) throws IOException {
        int available = byteArrayInputStream.available();
        int i3 = 0;
        if (available == 0) {
            return new FileRecord[0];
        }
        if (i == fileRecordArr.length) {
            String[] dexNames = new String[i];
            int[] classCounts = new int[i];
            for (int i2 = 0; i2 < i; i2++) {
                int nameLength = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
                classCounts[i2] = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
                dexNames[i2] = new String(CommonUtilKt.readBytes(byteArrayInputStream, nameLength), StandardCharsets.UTF_8);
            }
            for (; i3 < i; i3++) {
                FileRecord fileRecord = fileRecordArr[i3];
                if (!fileRecord.dexName.equals(dexNames[i3])) {
                    Errors.throwIllegalState("Order of dexfiles in metadata did not match baseline");
                    return null;
                }
                // classSetSize and classes are set together from the header's count, keeping them
                // consistent for the writers' size checks.
                fileRecord.classes = readIntDeltas(byteArrayInputStream, fileRecord.classSetSize = classCounts[i3]);
            }
            return fileRecordArr;
        }
        Errors.throwIllegalState("Mismatched number of dex files found in metadata");
        return null;
    }

    /**
     * Each entry here is self-contained and looked up by name, so order need not match the
     * profile. An entry holds a 2-byte value that is skipped, a 2-byte key length, the UTF-8
     * profile key, a 4-byte type id count, a 2-byte class count and the delta-encoded class ids.
     * An empty payload yields an empty array.
     */
    public static FileRecord[] readMetaV2Entries(ByteArrayInputStream byteArrayInputStream, byte[] bArr, int i, FileRecord[] fileRecordArr) throws IOException {
        if (byteArrayInputStream.available() == 0) {
            return new FileRecord[0];
        }
        if (i == fileRecordArr.length) {
            for (int i3 = 0; i3 < i; i3++) {
                CommonUtilKt.readUInt(byteArrayInputStream, 2);
                int keyLength = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
                String dexKey = new String(CommonUtilKt.readBytes(byteArrayInputStream, keyLength), StandardCharsets.UTF_8);
                long typeIdCount = CommonUtilKt.readUInt(byteArrayInputStream, 4);
                int classCount = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
                FileRecord fileRecord;
                lookup: {
                    if (fileRecordArr.length > 0) {
                        // The dex name is the text after the first '!' or, failing that, the first
                        // ':'; "base.apk!classes2.dex" and "base.apk:classes2.dex" both give
                        // "classes2.dex". A separator at index 0 keeps the whole key.
                        int separator = dexKey.indexOf("!");
                        if (separator < 0) {
                            separator = dexKey.indexOf(":");
                        }
                        String dexName;
                        if (separator > 0) {
                            separator++;
                            dexName = dexKey.substring(separator);
                        } else {
                            dexName = dexKey;
                        }
                        for (int i5 = 0; i5 < fileRecordArr.length; i5++) {
                            if (fileRecordArr[i5].dexName.equals(dexName)) {
                                fileRecord = fileRecordArr[i5];
                                break lookup;
                            }
                        }
                    }
                    fileRecord = null;
                }
                // A key with no matching record stops parsing and names the key in the message.
                if (fileRecord == null) {
                    Errors.throwIllegalState("Missing profile key: ".concat(dexKey));
                    return null;
                }
                fileRecord.typeIdCount = typeIdCount;
                int[] classes = readIntDeltas(byteArrayInputStream, classCount);
                // The class ids are always read so the stream stays aligned for the next entry,
                // but stored only when the profile version is METADATA_V010; typeIdCount is stored
                // in every case.
                if (Arrays.equals(bArr, RectUtils.METADATA_V010)) {
                    fileRecord.classSetSize = classCount;
                    fileRecord.classes = classes;
                }
            }
            return fileRecordArr;
        }
        Errors.throwIllegalState("Mismatched number of dex files found in metadata");
        return null;
    }

    /**
     * Reads a profile body of version META_V004: a 1-byte dex count, 4-byte uncompressed and
     * compressed sizes and the compressed payload, which parseProfileEntries decodes with str as
     * the apk name of every record.
     */
    public static FileRecord[] readProfileHeader(FileInputStream fileInputStream, byte[] bArr, String str) throws IOException {
        if (Arrays.equals(bArr, RectUtils.META_V004)) {
            int count = (int) CommonUtilKt.readUInt(fileInputStream, 1);
            long rawSize = CommonUtilKt.readUInt(fileInputStream, 4);
            byte[] data = CommonUtilKt.readCompressed(fileInputStream, (int) CommonUtilKt.readUInt(fileInputStream, 4), (int) rawSize);
            // Same end-of-file rule as in readProfileMeta: -1 or a single 0 byte passes.
            if (fileInputStream.read() <= 0) {
                try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                    return parseProfileEntries(dataStream, str, count);
                }
            }
            Errors.throwIllegalState("Content found after the end of file");
            return null;
        }
        Errors.throwIllegalState("Unsupported version");
        return null;
    }

    /**
     * Two passes over the decompressed data. The first reads every dex header (name length, class
     * count, hot method region size, checksum, method id count, then the name) and creates empty
     * records. The second reads, for each dex in the same order, its hot method region, its
     * delta-encoded class ids and its method flag bitmap. An empty payload yields an empty array.
     */
    public static FileRecord[] parseProfileEntries(ByteArrayInputStream byteArrayInputStream, String str, int i) throws IOException {
        if (byteArrayInputStream.available() == 0) {
            return new FileRecord[0];
        }
        FileRecord[] fileRecordArr = new FileRecord[i];
        for (int i2 = 0; i2 < i; i2++) {
            int nameLength = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
            int classCount = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
            long hotRegionSize = CommonUtilKt.readUInt(byteArrayInputStream, 4);
            long checksum = CommonUtilKt.readUInt(byteArrayInputStream, 4);
            long methodCount = CommonUtilKt.readUInt(byteArrayInputStream, 4);
            byte[] nameBytes = CommonUtilKt.readBytes(byteArrayInputStream, nameLength);
            Charset charset = StandardCharsets.UTF_8;
            String dexName = new String(nameBytes, charset);
            int[] classes = new int[classCount];
            TreeMap methods = new TreeMap<>();
            FileRecord fileRecord = new FileRecord();
            fileRecord.apkName = str;
            fileRecord.dexName = dexName;
            fileRecord.dexChecksum = checksum;
            fileRecord.typeIdCount = 0L;
            fileRecord.classSetSize = classCount;
            fileRecord.hotMethodRegionSize = (int) hotRegionSize;
            fileRecord.numMethodIds = (int) methodCount;
            fileRecord.classes = classes;
            fileRecord.methods = methods;
            VarHandle.storeStoreFence();
            fileRecordArr[i2] = fileRecord;
        }
        for (int i3 = 0; i3 < i; i3++) {
            FileRecord fileRecord = fileRecordArr[i3];
            int available = byteArrayInputStream.available();
            int hotRegionSize = fileRecord.hotMethodRegionSize;
            int methodCount = fileRecord.numMethodIds;
            TreeMap methodFlagMap = fileRecord.methods;
            // limit is the available byte count at which this dex's hot method region ends;
            // entries are read until the stream shrinks to it.
            int limit = available - hotRegionSize;
            int methodIndex = 0;
            while (byteArrayInputStream.available() > limit) {
                // Method ids are delta-encoded; each one is recorded with flag 1. The inline cache
                // data that follows is parsed only to skip it.
                methodIndex += (int) CommonUtilKt.readUInt(byteArrayInputStream, 2);
                methodFlagMap.put(methodIndex, 1);
                for (int inlineCaches = (int) CommonUtilKt.readUInt(byteArrayInputStream, 2); inlineCaches > 0; inlineCaches--) {
                    CommonUtilKt.readUInt(byteArrayInputStream, 2);
                    int dexPcs = (int) CommonUtilKt.readUInt(byteArrayInputStream, 1);
                    // A count of 6 or 7 is followed by no records; any other count is followed by
                    // that many records, each a 1-byte value and a 1-byte type count of 2-byte
                    // type ids.
                    if (dexPcs != 6 && dexPcs != 7) {
                        for (; dexPcs > 0; dexPcs--) {
                            CommonUtilKt.readUInt(byteArrayInputStream, 1);
                            for (int types = (int) CommonUtilKt.readUInt(byteArrayInputStream, 1); types > 0; types--) {
                                CommonUtilKt.readUInt(byteArrayInputStream, 2);
                            }
                        }
                    }
                }
            }
            // Reading past limit means the declared region size did not match its contents; the
            // bytes cannot be pushed back, so parsing stops.
            if (byteArrayInputStream.available() != limit) {
                Errors.throwIllegalState("Read too much data during profile line parse");
                return null;
            }
            fileRecord.classes = readIntDeltas(byteArrayInputStream, fileRecord.classSetSize);
            // Two bits per method: bit k sets flag 2 and bit k + n sets flag 4 for method k. The
            // length is 2n bits rounded up to whole bytes, e.g. n = 5 gives ((10 + 7) & ~7) / 8 =
            // 2 bytes. BitSet.valueOf reads bit k from byte k / 8, bit k % 8, matching
            // writeClassFlags.
            BitSet valueOf = BitSet.valueOf(CommonUtilKt.readBytes(byteArrayInputStream, (methodCount * 2 + 7 & ~7) / 8));
            for (int i4 = 0; i4 < methodCount; i4++) {
                int value;
                if (valueOf.get(i4)) {
                    value = 2;
                } else {
                    value = 0;
                }
                if (valueOf.get(i4 + methodCount)) {
                    value |= 4;
                }
                // New flags are ORed into any flag already stored, e.g. a method listed in the hot
                // region with its first bit set ends as 1 | 2 = 3. Methods with neither bit set
                // get no new entry.
                if (value != 0) {
                    Integer existing = (Integer) methodFlagMap.get(i4);
                    if (existing == null) {
                        existing = 0;
                    }
                    methodFlagMap.put(i4, value | existing.intValue());
                }
            }
        }
        return fileRecordArr;
    }

    /**
     * Undoes prepareSegments with the value it returned: nothing for NO_THREAD_ELEMENTS, a single
     * element restore for any other non-SlotArray value, and one restore per slot for a SlotArray.
     */
    public static final void cleanupSegments(CoroutineContext absent, Object obj) {
        if (obj != NO_THREAD_ELEMENTS) {
            if (!(obj instanceof SlotArray)) {
                ((SlotElement) absent.fold(null, TAG_7)).restoreThreadContext(absent, obj);
                return;
            }
            SlotArray slots = (SlotArray) obj;
            // Restored in reverse order of installation.
            for (int i = slots.elements.length - 1; i >= 0; i--) {
                slots.elements[i].restoreThreadContext(absent, slots.values[i]);
            }
        }
    }

    /**
     * Resumes continuation with obj. Anything that is not a DispatchedContinuation is resumed
     * directly. For a DispatchedContinuation the result is handed to the dispatcher when it asks
     * for dispatch; otherwise it runs on the current event loop, either queued behind work already
     * running there or run now with thread-context elements installed around it.
     */
    public static final void resumeStackSafe(Continuation continuation, Object obj) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            BaseDispatcher baseDispatcher = dispatchedContinuation.dispatcher;
            Continuation continuationImpl = dispatchedContinuation.continuation;
            Throwable failure = ResultUnwrapper.exceptionOrNull(obj);
            Object completedExceptionally;
            // A failed Result is wrapped as CompletedExceptionally so the stored state carries the
            // exception.
            if (failure == null) {
                completedExceptionally = obj;
            } else {
                completedExceptionally = new CompletedExceptionally(failure, false);
            }
            CoroutineContext context = continuationImpl.getContext();
            if (isDispatchNeededSafely(baseDispatcher, context)) {
                // The pending result and mode are stored before dispatch so the dispatched run
                // finds them.
                dispatchedContinuation.pendingResult = completedExceptionally;
                dispatchedContinuation.resumeMode = 1;
                dispatchSafely(baseDispatcher, context, dispatchedContinuation);
                return;
            }
            EventLoop eventLoop = EventLoops.current();
            // Once useCount reaches 4294967296 (2^32) the resume is queued on the loop instead of
            // running inside this call. Below that, the count is raised around the direct run and
            // lowered afterwards, including when the run fails.
            if (eventLoop.useCount >= 4294967296L) {
                dispatchedContinuation.pendingResult = completedExceptionally;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.enqueueUnconfined(dispatchedContinuation);
            } else {
                eventLoop.incrementUseCount(true);
                try {
                    Job job = (Job) context.get(JobKey.JOB_KEY);
                    // An inactive Job in the context turns the resume into its cancellation
                    // exception instead of delivering obj.
                    if (job != null && !job.isActive()) {
                        dispatchedContinuation.resumeWith(CoreUtils.wrapThrowable(job.getCancellationException()));
                    } else {
                        Object state = dispatchedContinuation.countOrElement;
                        // Thread-context elements are installed before resuming and restored in
                        // finally. When a ThreadContextCoroutine caller was found, the restore
                        // here happens only if its checkAndClearThreadLocal returns true.
                        Object shared = prepareSegments(context, state);
                        ThreadContextCoroutine threadContextCoroutine;
                        if (shared != NO_THREAD_ELEMENTS) {
                            threadContextCoroutine = findThreadContextCaller(continuationImpl, context, shared);
                        } else {
                            threadContextCoroutine = null;
                        }
                        try {
                            continuationImpl.resumeWith(obj);
                        } finally {
                            if (threadContextCoroutine == null || threadContextCoroutine.checkAndClearThreadLocal()) {
                                cleanupSegments(context, shared);
                            }
                        }
                    }
                    // Drains work queued by nested resumes before the use count is released.
                    while (eventLoop.processUnconfinedQueue()) {
                    }
                } catch (Throwable e) {
                    // Any throwable from the run goes to handleFatalException; if that throws too,
                    // the count is released before rethrowing so the loop is not left marked busy.
                    try {
                        dispatchedContinuation.handleFatalException(e);
                    } catch (Throwable th) {
                        eventLoop.decrementUseCount();
                        throw th;
                    }
                }
                eventLoop.decrementUseCount();
            }
            return;
        }
        continuation.resumeWith(obj);
    }

    /**
     * Creates one row per SettingsEntry value in declaration order, each with a 24dp icon inserted
     * at index 0 and a 12dp end margin. Accessibility flag 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so
     * the icon is skipped by screen readers. An entry without a target stops the whole build with
     * an IllegalStateException through Errors.
     */
    public static final ArrayList buildSettingsRows(SettingsBuilder screen) {
        SettingsEntry[] entries = SettingsEntry.values();
        ArrayList arrayList = new ArrayList<>(entries.length);
        for (SettingsEntry entry : entries) {
            int title = entry.title;
            ActivityTarget target = entry.target;
            if (target == null) {
                Errors.throwIllegalState("Required value was null.");
                return null;
            }
            TitleSummaryRow row = SettingsBuilder.addItemRow(screen, title, target, null, 20);
            HostActivity hostActivity = screen.host;
            ImageView imageView = new ImageView(hostActivity);
            imageView.setImageResource(entry.iconRes);
            imageView.setImportantForAccessibility(2);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(hostActivity.dp(24), hostActivity.dp(24));
            layoutParams.setMarginEnd(hostActivity.dp(12));
            row.addView(imageView, 0, layoutParams);
            // Only the DevSettings row gets a SummaryUpdater; it is kept in screen.actions and run
            // once right away so the row's summary is filled before the list is shown.
            if (entry == SettingsEntry.DevSettings) {
                SummaryUpdater action = new SummaryUpdater((byte) 6);
                action.preference = row;
                action.host = screen;
                VarHandle.storeStoreFence();
                screen.actions.add(action);
                action.invoke();
            }
            arrayList.add(row);
        }
        return arrayList;
    }

    /**
     * Any throwable from the dispatcher is wrapped in JobCancelledException, together with the
     * dispatcher and context, and rethrown unchecked through sneakyThrow.
     */
    public static final void dispatchSafely(BaseDispatcher defaultDispatcher, CoroutineContext coroutineContext, Runnable runnable) {
        try {
            defaultDispatcher.dispatch(coroutineContext, runnable);
        } catch (Throwable th) {
            throw sneakyThrow(new JobCancelledException(th, defaultDispatcher, coroutineContext));
        }
    }

    /**
     * Same wrapping as dispatchSafely, for the isDispatchNeeded query that resumeStackSafe makes
     * first.
     */
    public static final boolean isDispatchNeededSafely(BaseDispatcher defaultDispatcher, CoroutineContext coroutineContext) {
        try {
            return defaultDispatcher.isDispatchNeeded(coroutineContext);
        } catch (Throwable th) {
            throw sneakyThrow(new JobCancelledException(th, defaultDispatcher, coroutineContext));
        }
    }

    /**
     * Maps a Java class or primitive name to the simple name Kotlin uses for it, e.g.
     * "java.lang.Integer" and "int" give "Int", "java.util.Map$Entry" gives "Entry", and the
     * companion holder classes give "Companion"; any other name gives null. Each case matches on
     * String.hashCode and then confirms with equals, so a different string sharing a hash still
     * gets null.
     */
    public static String kotlinSimpleName(String str) {
        switch (str.hashCode()) {
            case -2061550653: return str.equals("kotlin.jvm.internal.DoubleCompanionObject") ? "Companion" : null;
            case -2056817302: return str.equals("java.lang.Integer") ? "Int" : null;
            case -2034166429: return str.equals("java.lang.Cloneable") ? "Cloneable" : null;
            case -1979556166: return str.equals("java.lang.annotation.Annotation") ? "Annotation" : null;
            case -1571515090: return str.equals("java.lang.Comparable") ? "Comparable" : null;
            case -1383349348: return str.equals("java.util.Map") ? "Map" : null;
            case -1383343454: return str.equals("java.util.Set") ? "Set" : null;
            case -1325958191: return str.equals("double") ? "Double" : null;
            case -1182275604: return str.equals("kotlin.jvm.internal.ByteCompanionObject") ? "Companion" : null;
            case -1062240117: return str.equals("java.lang.CharSequence") ? "CharSequence" : null;
            case -688322466: return str.equals("java.util.Collection") ? "Collection" : null;
            case -527879800: return str.equals("java.lang.Float") ? "Float" : null;
            case -515992664: return str.equals("java.lang.Short") ? "Short" : null;
            case -246476834: return str.equals("kotlin.jvm.internal.CharCompanionObject") ? "Companion" : null;
            case -207262728: return str.equals("kotlin.jvm.internal.LongCompanionObject") ? "Companion" : null;
            case -165139126: return str.equals("java.util.Map$Entry") ? "Entry" : null;
            case 104431: return str.equals("int") ? "Int" : null;
            case 3039496: return str.equals("byte") ? "Byte" : null;
            case 3052374: return str.equals("char") ? "Char" : null;
            case 3327612: return str.equals("long") ? "Long" : null;
            case 64711720: return str.equals("boolean") ? "Boolean" : null;
            case 65821278: return str.equals("java.util.List") ? "List" : null;
            case 77230534: return str.equals("kotlin.jvm.internal.ShortCompanionObject") ? "Companion" : null;
            case 97526364: return str.equals("float") ? "Float" : null;
            case 109413500: return str.equals("short") ? "Short" : null;
            case 155276373: return str.equals("java.lang.Character") ? "Char" : null;
            case 226173651: return str.equals("kotlin.jvm.internal.EnumCompanionObject") ? "Companion" : null;
            case 344809556: return str.equals("java.lang.Boolean") ? "Boolean" : null;
            case 398507100: return str.equals("java.lang.Byte") ? "Byte" : null;
            case 398585941: return str.equals("java.lang.Enum") ? "Enum" : null;
            case 398795216: return str.equals("java.lang.Long") ? "Long" : null;
            case 482629606: return str.equals("kotlin.jvm.internal.FloatCompanionObject") ? "Companion" : null;
            case 499831342: return str.equals("java.util.Iterator") ? "Iterator" : null;
            case 577341676: return str.equals("java.util.ListIterator") ? "ListIterator" : null;
            case 599019395: return str.equals("kotlin.jvm.internal.StringCompanionObject") ? "Companion" : null;
            case 761287205: return str.equals("java.lang.Double") ? "Double" : null;
            case 1052881309: return str.equals("java.lang.Number") ? "Number" : null;
            case 1063877011: return str.equals("java.lang.Object") ? "Any" : null;
            case 1195259493: return str.equals("java.lang.String") ? "String" : null;
            case 1275614662: return str.equals("java.lang.Iterable") ? "Iterable" : null;
            case 1383693018: return str.equals("kotlin.jvm.internal.BooleanCompanionObject") ? "Companion" : null;
            case 1630335596: return str.equals("java.lang.Throwable") ? "Throwable" : null;
            case 1877171123: return str.equals("kotlin.jvm.internal.IntCompanionObject") ? "Companion" : null;
            case -1811142716: return str.equals("kotlin.jvm.functions.Function10") ? "Function10" : null;
            case -1811142715: return str.equals("kotlin.jvm.functions.Function11") ? "Function11" : null;
            case -1811142714: return str.equals("kotlin.jvm.functions.Function12") ? "Function12" : null;
            case -1811142713: return str.equals("kotlin.jvm.functions.Function13") ? "Function13" : null;
            case -1811142712: return str.equals("kotlin.jvm.functions.Function14") ? "Function14" : null;
            case -1811142711: return str.equals("kotlin.jvm.functions.Function15") ? "Function15" : null;
            case -1811142710: return str.equals("kotlin.jvm.functions.Function16") ? "Function16" : null;
            case -1811142709: return str.equals("kotlin.jvm.functions.Function17") ? "Function17" : null;
            case -1811142708: return str.equals("kotlin.jvm.functions.Function18") ? "Function18" : null;
            case -1811142707: return str.equals("kotlin.jvm.functions.Function19") ? "Function19" : null;
            case -1811142685: return str.equals("kotlin.jvm.functions.Function20") ? "Function20" : null;
            case -1811142684: return str.equals("kotlin.jvm.functions.Function21") ? "Function21" : null;
            case -1811142683: return str.equals("kotlin.jvm.functions.Function22") ? "Function22" : null;
            case 80123371: return str.equals("kotlin.jvm.functions.Function0") ? "Function0" : null;
            case 80123372: return str.equals("kotlin.jvm.functions.Function1") ? "Function1" : null;
            case 80123373: return str.equals("kotlin.jvm.functions.Function2") ? "Function2" : null;
            case 80123374: return str.equals("kotlin.jvm.functions.Function3") ? "Function3" : null;
            case 80123375: return str.equals("kotlin.jvm.functions.Function4") ? "Function4" : null;
            case 80123376: return str.equals("kotlin.jvm.functions.Function5") ? "Function5" : null;
            case 80123377: return str.equals("kotlin.jvm.functions.Function6") ? "Function6" : null;
            case 80123378: return str.equals("kotlin.jvm.functions.Function7") ? "Function7" : null;
            case 80123379: return str.equals("kotlin.jvm.functions.Function8") ? "Function8" : null;
            case 80123380: return str.equals("kotlin.jvm.functions.Function9") ? "Function9" : null;
            default:
                return null;
        }
    }

    /**
     * When z2 is false the input is ignored and one of two fixed colours is returned, chosen by z.
     * Otherwise z3 scales the alpha to 80%, or, if z3 is false, z4 scales it to 90%, keeping the
     * RGB bits; with neither, i is returned unchanged. Example: i = 0xFF336699 with z3 gives alpha
     * (int)(0.8 * 255 + 0.5) = 204, so 0xCC336699.
     */
    public static int adjustAlpha(int i, boolean z, boolean z2, boolean z3, boolean z4) {
        if (!z2) {
            if (z) {
                return 687865855;
            }
            return 922746880;
        }
        int rgb;
        int alpha;
        if (z3) {
            // i >>> 24 is the unsigned alpha byte (0 to 255); the + 0.5 rounds to nearest before
            // truncation.
            int scaled = (int) (NumberUtils.coerceIn(0.8f, 0.0f, 1.0f) * (i >>> 24) + 0.5f);
            rgb = i & 0xffffff;
            alpha = NumberUtils.coerceIn(scaled, 0, 255);
        } else {
            if (!z4) {
                return i;
            }
            int scaled = (int) (NumberUtils.coerceIn(0.9f, 0.0f, 1.0f) * (i >>> 24) + 0.5f);
            rgb = i & 0xffffff;
            alpha = NumberUtils.coerceIn(scaled, 0, 255);
        }
        return rgb | alpha << 24;
    }

    /**
     * Creates an empty row that reacts to long press through a LongClickListener bound to the
     * screen, and registers a SummaryUpdater for it in screen.actions, run once immediately so the
     * row's text is filled at creation.
     */
    public static final TitleSummaryRow createLongClickRow(SettingsBuilder screen) {
        TitleSummaryRow createRowView = screen.createRowView("", null);
        createRowView.setLongClickable(true);
        LongClickListener listener = new LongClickListener();
        listener.host = screen;
        VarHandle.storeStoreFence();
        createRowView.setOnLongClickListener(listener);
        SummaryUpdater action = new SummaryUpdater((byte) 5);
        action.host = screen;
        action.preference = createRowView;
        VarHandle.storeStoreFence();
        screen.actions.add(action);
        action.invoke();
        return createRowView;
    }

    /**
     * Adds two values kept within ±4611686018427387903, where the bounds act as infinities. Two
     * finite values are summed and clamped to the bounds; an infinite operand wins over a finite
     * one; equal-signed infinities give that infinity; opposite infinities give
     * 9223372036854759646, which parseDuration treats as an error. Example: 4611686018427387900 +
     * 10 clamps to 4611686018427387903.
     */
    public static final long addSaturated(long j, long j2) {
        if (j != 4611686018427387903L && j != -4611686018427387903L) {
            if (j2 != 4611686018427387903L && j2 != -4611686018427387903L) {
                return NumberUtils.coerceIn(j + j2, -4611686018427387903L, 4611686018427387903L);
            }
            return j2;
        }
        if (-4611686018427387903L < j2 && j2 < 4611686018427387903L) {
            return j;
        }
        // (j2 ^ j) >= 0 tests that both have the same sign.
        if ((j2 ^ j) >= 0L) {
            return j;
        }
        return 9223372036854759646L;
    }

    /**
     * Folds the context with TAG_6 starting from 0; getClass raises NullPointerException if the
     * fold yields null. prepareSegments uses the result either as an element count or as a single
     * element.
     */
    public static final Object requireValue(CoroutineContext coroutineContext) {
        Object obj = coroutineContext.fold(0, TAG_6);
        obj.getClass();
        return obj;
    }

    /**
     * Appends view at full width (-1 is MATCH_PARENT) and the given height. Every row after the
     * first gets an 8dp top margin, so the first row sits flush with the container's padding.
     */
    public static final void addRowWithHeight(LinearLayout linearLayout, SettingsBuilder screen, View view, int i) {
        LinearLayout.LayoutParams v1 = new LinearLayout.LayoutParams(-1, i);
        if (linearLayout.getChildCount() > 0) {
            v1.topMargin = screen.host.dp(8);
        }
        linearLayout.addView(view, v1);
    }

    /**
     * Encodes j in the given unit into the raw duration long. If j fits within 4611686018426999999
     * ns it is stored as nanoseconds shifted left by one, low bit 0; e.g. 2 seconds gives
     * 2000000000 << 1 = 4000000000. Otherwise it is stored in milliseconds through toRawDuration,
     * low bit 1: via RectUtils.convertDuration with the sign reapplied for units ranking at or
     * above MILLISECONDS, or by converting to milliseconds and clamping to ±4611686018427387903
     * for smaller units.
     */
    public static final long convertToNanos(long j, DurationUnit durationUnit) {
        TimeUnit timeUnit = durationUnit.timeUnit;
        TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
        // The nanosecond limit is expressed in j's unit first, so the range test never has to
        // convert an out-of-range j and cannot overflow.
        long maxValue = timeUnit.convert(4611686018426999999L, timeUnit2);
        if (-maxValue <= j && j <= maxValue) {
            long nanos = timeUnit2.convert(j, timeUnit);
            Object serializer = Duration.serializer;
            int unset = LocalPool.UNSET;
            return nanos << 1;
        }
        if (durationUnit.compareTo(DurationUnit.MILLISECONDS) >= 0) {
            long sign = Long.signum(j);
            // j is limited to -9223372036854775807 first so Math.abs cannot overflow on
            // Long.MIN_VALUE.
            return toRawDuration(RectUtils.convertDuration(Math.abs(j < -9223372036854775807L ? -9223372036854775807L : j), durationUnit) * sign);
        }
        return toRawDuration(NumberUtils.coerceIn(TimeUnit.MILLISECONDS.convert(j, timeUnit), -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * -2 is WRAP_CONTENT, so the row takes its measured height.
     */
    public static void addRowWrapContent(LinearLayout linearLayout, SettingsBuilder screen, View view) {
        addRowWithHeight(linearLayout, screen, view, -2);
    }

    /** Splits each "key_value" entry at the last underscore: keys may hold '_', values never do. */
    public static final LinkedHashMap parseDraftPairs(Set set) {
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (String entry : (Set<String>) set) {
            // Entries with no underscore, or with one as the last character, are dropped:
            // "com.app_blue" maps "com.app" to "blue", "com.app_" is skipped. A repeated key
            // replaces the earlier value but keeps the first insertion position.
            int separator = StringUtils.lastIndexOfText(0, 6, entry, "_");
            if (separator != -1 && separator < entry.length() - 1) {
                String key = entry.substring(0, separator);
                separator++;
                linkedHashMap.put(key, entry.substring(separator));
            }
        }
        return linkedHashMap;
    }

    /**
     * Reads the key set stored under predicate when one is given; otherwise returns the keys of
     * the map stored under fallbackType, which is empty when fallbackType is also null.
     */
    public static final Set resolveKeys(PreferenceKey predicate, SettingsBuilder screen, PreferenceKey fallbackType) {
        if (predicate != null) {
            SettingsStore store = screen.host.getPrefs();
            return (Set) store.getValue(predicate);
        }
        return resolveConfig(fallbackType, screen).keySet();
    }

    /**
     * This is the inverse of parseDraftPairs: values hold no '_', so key "x_y" with value "z"
     * reads back as key "x_y" with value "z".
     */
    public static final LinkedHashSet mapToSet(LinkedHashMap linkedHashMap) {
        // The map is walked in insertion order and the LinkedHashSet keeps that order, so the
        // stored set lists pairs as they were added.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            linkedHashSet.add((String) entry.getKey() + "_" + ((String) entry.getValue()));
        }
        return linkedHashSet;
    }

    /**
     * Parses the stored "key_value" set under predicate into an immutable map copy; a null key
     * gives an empty map without reading the store.
     */
    public static final Map resolveConfig(PreferenceKey predicate, SettingsBuilder screen) {
        if (predicate != null) {
            SettingsStore store = screen.host.getPrefs();
            return MapsKt.toMap(parseDraftPairs((Set) store.getValue(predicate)));
        }
        return MapsKt.emptyMap();
    }

    /**
     * Shrinks rect to the text area: total padding is inset on each side, and the first line's
     * left offset is added when a layout with lines exists. Right and bottom are kept at least 1
     * past left and top, so padding larger than the view still yields a 1 by 1 box. Example: rect
     * 0..100 wide, left and right padding 10 and lineLeft 5 give left 15 and right 90.
     */
    public static final MotionRect computeTextBounds(MotionRect rect, TextView textView) {
        Layout layout = textView.getLayout();
        float lineLeft = layout != null && layout.getLineCount() > 0 ? layout.getLineLeft(0) : 0.0f;
        float left = rect.left + textView.getTotalPaddingLeft() + lineLeft;
        float top = rect.top + textView.getTotalPaddingTop();
        float right = rect.right - textView.getTotalPaddingRight();
        float minRight = left + 1.0f;
        float finalRight = right < minRight ? minRight : right;
        float bottom = rect.bottom - textView.getTotalPaddingBottom();
        float minBottom = 1.0f + top;
        float finalBottom = bottom < minBottom ? minBottom : bottom;
        return new MotionRect(left, top, finalRight, finalBottom);
    }

    /**
     * Builds the per-app selection panel: search field, optional menu and save buttons, optional
     * header, hint and status labels, and the app list. mask works like default arguments: bit 1
     * drops preferenceKey, bit 2 turns off min-duration mode, bit 4 turns off custom colour mode,
     * bit 8 drops header. The draft (ItemSink) and five StateHolders for loaded apps, shown apps,
     * query, running task and adapter are shared by the adapter, watchers and save callbacks, so
     * they all see one state.
     */
    public static LinearLayout createSearchPanel(SettingsBuilder screen, PreferenceKey preferenceKey, Function0 header, int mask) {
        PreferenceKey explicitKey;
        if ((mask & 1) != 0) {
            explicitKey = null;
        } else {
            explicitKey = preferenceKey;
        }
        boolean minDuration;
        if ((mask & 2) != 0) {
            minDuration = false;
        } else {
            minDuration = true;
        }
        boolean customColor;
        if ((mask & 4) != 0) {
            customColor = false;
        } else {
            customColor = true;
        }
        Function0 headerFactory = (mask & 8) != 0 ? null : header;
        Bundle savedState = screen.arguments;
        HostActivity hostActivity = screen.host;
        PreferenceKey fallbackKey;
        // Min-duration mode takes precedence over custom colour mode, and the dark theme picks its
        // own key; e.g. mask 2 on a dark theme gives CUSTOM_BG_DARK_APPS, and mask 6 gives no
        // fallback key.
        if (minDuration) {
            fallbackKey = PrefKeys.MIN_DURATION_APPS;
        } else if (customColor && hostActivity.isDarkTheme()) {
            fallbackKey = PrefKeys.CUSTOM_BG_DARK_APPS;
        } else if (customColor) {
            fallbackKey = PrefKeys.CUSTOM_BG_APPS;
        } else {
            fallbackKey = null;
        }
        Set keys = resolveKeys(explicitKey, screen, fallbackKey);
        Map config = resolveConfig(fallbackKey, screen);
        ItemSink draft = new ItemSink();
        // savedChecked and savedConfig are snapshots of what is stored; checked and config are
        // separate live copies for the UI to edit, so edits never change the snapshots.
        draft.savedChecked = CollectionUtils.copyOf(keys);
        draft.savedConfig = MapsKt.toMap(config);
        Set checked = new LinkedHashSet<>(keys);
        draft.checked = checked;
        LinkedHashMap editedConfig = new LinkedHashMap<>(config);
        draft.config = editedConfig;
        VarHandle.storeStoreFence();
        // A "draft" bundle in saved state replaces both snapshots and live copies, restoring edits
        // after recreation. The live copies are cleared and refilled in place because draft
        // already holds these same instances.
        if (savedState != null) {
            Bundle draftBundle = savedState.getBundle("draft");
            if (draftBundle != null) {
                Set savedChecked = getStringSet(draftBundle, "savedChecked");
                LinkedHashMap savedConfig = parseDraftPairs(getStringSet(draftBundle, "savedConfig"));
                Set checkedNow = getStringSet(draftBundle, "checked");
                LinkedHashMap configNow = parseDraftPairs(getStringSet(draftBundle, "config"));
                draft.savedChecked = CollectionUtils.copyOf(savedChecked);
                draft.savedConfig = MapsKt.toMap(savedConfig);
                checked.clear();
                checked.addAll(checkedNow);
                editedConfig.clear();
                editedConfig.putAll(configNow);
            }
        }
        StateHolder loadedApps = new StateHolder();
        // Loaded and shown apps both start as the same empty list.
        EmptyList emptyList = (EmptyList) (loadedApps.value = EmptyList.INSTANCE);
        StateHolder shownApps = new StateHolder();
        shownApps.value = emptyList;
        StateHolder queryHolder = new StateHolder();
        String savedQuery;
        if (savedState != null) {
            savedQuery = savedState.getString("query");
        } else {
            savedQuery = null;
        }
        // A saved "query" restores the search text; otherwise the query starts empty.
        queryHolder.value = savedQuery == null ? "" : savedQuery;
        StateHolder taskHolder = new StateHolder();
        LinearLayout panelContainer = screen.createColumn();
        panelContainer.setPadding(hostActivity.dp(16), hostActivity.dp(8), hostActivity.dp(16), 0);
        EditText search = new EditText(hostActivity);
        search.setId(R.id.native_search);
        search.setHint(screen.getString(R.string.search_hint));
        search.setSingleLine(true);
        search.setTextSize(15.0f);
        search.setTextColor(screen.getPalette().textColor);
        search.setHintTextColor(screen.getPalette().hintColor);
        search.setText((CharSequence) queryHolder.value);
        search.setPadding(hostActivity.dp(16), 0, hostActivity.dp(16), 0);
        ModuleUtils.styleEditText(screen, search);
        // The menu and Save buttons exist only outside custom colour mode; in that mode the search
        // field alone forms a 52dp row.
        if (!customColor) {
            LinearLayout searchRow = new LinearLayout(hostActivity);
            // Gravity 16 is CENTER_VERTICAL, aligning the field and button.
            searchRow.setGravity(16);
            searchRow.setClipChildren(false);
            searchRow.setClipToPadding(false);
            int rowHeight = hostActivity.dp(52);
            // Width 0 with weight 1 lets the search field take whatever width the fixed 52dp
            // button leaves.
            searchRow.addView(search, new LinearLayout.LayoutParams(0, rowHeight, 1.0f));
            SelectedAppsAction menuAction = new SelectedAppsAction((byte) 0);
            menuAction.host = screen;
            menuAction.sink = draft;
            menuAction.source = loadedApps;
            menuAction.editText = search;
            menuAction.statusHolder = queryHolder;
            VarHandle.storeStoreFence();
            View actionButton = screen.createButton("\u22ef", false, menuAction);
            actionButton.setContentDescription(screen.getString(R.string.select_system_apps));
            actionButton.setPadding(0, 0, 0, 0);
            int buttonWidth = hostActivity.dp(52);
            int buttonHeight = hostActivity.dp(52);
            ViewGroup.MarginLayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            buttonParams.setMarginStart(hostActivity.dp(8));
            searchRow.addView(actionButton, buttonParams);
            addRowWrapContent(panelContainer, screen, searchRow);
            String saveText = screen.getString(R.string.save);
            // The save action gets both the explicit key and the fallback key, matching how the
            // initial keys were resolved above.
            StepState saveAction = new StepState((byte) 1);
            saveAction.key = explicitKey;
            saveAction.screen = screen;
            saveAction.draft = draft;
            saveAction.fallbackKey = fallbackKey;
            VarHandle.storeStoreFence();
            View saveButton = screen.createButton(saveText, true, saveAction);
            saveButton.setId(R.id.native_save);
            addRowWithHeight(panelContainer, screen, saveButton, hostActivity.dp(48));
        } else {
            addRowWithHeight(panelContainer, screen, search, hostActivity.dp(52));
        }
        if (headerFactory != null) {
            addRowWrapContent(panelContainer, screen, (View) headerFactory.invoke());
        }
        // Min-duration mode adds a row for setting the default value.
        if (minDuration) {
            String configEntryLabel = screen.getString(R.string.set_default_min_duration);
            SettingsItemAction itemAction = new SettingsItemAction((byte) 8);
            itemAction.page = screen;
            VarHandle.storeStoreFence();
            addRowWrapContent(panelContainer, screen, SettingsBuilder.addClickableRow(screen, configEntryLabel, null, itemAction, 2));
        }
        // The hint is chosen in the same precedence as the modes: min-duration, then custom
        // colour, then the general save hint.
        TextView hintLabel = SettingsBuilder.createLabel(screen,
                screen.getString(minDuration ? R.string.min_duration_sub_setting_hint
                : customColor ? R.string.custom_bg_color_sub_setting_hint : R.string.save_hint), 13.0f, 8);
        hintLabel.setPaddingRelative(hostActivity.dp(8), 0, hostActivity.dp(8), 0);
        hintLabel.setLineSpacing(hostActivity.dp(2), 1.0f);
        addRowWrapContent(panelContainer, screen, hintLabel);
        // The status label starts as the loading text and is handed to the loader started at the
        // end.
        TextView statusLabel = SettingsBuilder.createLabel(screen, screen.getString(R.string.loading), 14.0f, 8);
        statusLabel.setPaddingRelative(hostActivity.dp(8), hostActivity.dp(8), hostActivity.dp(8), 0);
        panelContainer.addView(statusLabel);
        ListView list = new ListView(hostActivity);
        list.setId(R.id.native_list);
        list.setDivider(null);
        list.setDividerHeight(hostActivity.dp(8));
        list.setClipToPadding(false);
        list.setPadding(0, hostActivity.dp(12), 0, hostActivity.dp(24));
        ListScrollListener onScrollListener = new ListScrollListener();
        onScrollListener.host = screen;
        VarHandle.storeStoreFence();
        list.setOnScrollListener(onScrollListener);
        // adapterHolder is filled right after construction because the adapter itself and the
        // watchers reach the adapter through this holder.
        StateHolder adapterHolder = new StateHolder();
        AppListAdapter adapter = new AppListAdapter(draft, screen, shownApps, loadedApps, taskHolder, queryHolder, adapterHolder, customColor, minDuration);
        adapterHolder.value = adapter;
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list fill the space below the fixed rows.
        ViewGroup listContainer = new ContentContainer(hostActivity);
        listContainer.addView(list, new FrameLayout.LayoutParams(-1, -1));
        panelContainer.addView(listContainer, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // Typing in the search field goes through SearchWatcher, which gets every shared holder
        // and both mode flags.
        SearchWatcher watcher = new SearchWatcher();
        watcher.query = queryHolder;
        watcher.task = taskHolder;
        watcher.draft = draft;
        watcher.apps = loadedApps;
        watcher.screen = screen;
        watcher.shownApps = shownApps;
        watcher.adapter = adapterHolder;
        watcher.customColor = customColor;
        watcher.minDuration = minDuration;
        VarHandle.storeStoreFence();
        search.addTextChangedListener(watcher);
        // Outside custom colour mode the screen's onSave, onDiscard and canSave hooks are bound to
        // this panel's draft and holders.
        if (!customColor) {
            ClipCallback clipCallback = new ClipCallback((byte) 0);
            clipCallback.draft = draft;
            VarHandle.storeStoreFence();
            SaveWatcher saveWatcher = new SaveWatcher();
            saveWatcher.draft = draft;
            saveWatcher.task = taskHolder;
            saveWatcher.apps = loadedApps;
            saveWatcher.query = queryHolder;
            saveWatcher.screen = screen;
            saveWatcher.shownApps = shownApps;
            saveWatcher.adapter = adapterHolder;
            saveWatcher.customColor = customColor;
            saveWatcher.minDuration = minDuration;
            VarHandle.storeStoreFence();
            StateWatcher canSaveWatcher = new StateWatcher((byte) 0);
            canSaveWatcher.draft = draft;
            canSaveWatcher.key = explicitKey;
            canSaveWatcher.screen = screen;
            canSaveWatcher.fallbackKey = fallbackKey;
            canSaveWatcher.firstHolder = taskHolder;
            canSaveWatcher.secondHolder = loadedApps;
            canSaveWatcher.thirdHolder = queryHolder;
            canSaveWatcher.fourthHolder = shownApps;
            canSaveWatcher.fifthHolder = adapterHolder;
            canSaveWatcher.customColor = customColor;
            canSaveWatcher.minDuration = minDuration;
            VarHandle.storeStoreFence();
            screen.onSave = clipCallback;
            screen.onDiscard = saveWatcher;
            screen.canSave = canSaveWatcher;
        }
        StateWatcher applyListener = new StateWatcher((byte) 1);
        applyListener.customColor = customColor;
        applyListener.draft = draft;
        applyListener.firstHolder = adapterHolder;
        applyListener.key = explicitKey;
        applyListener.screen = screen;
        applyListener.fallbackKey = fallbackKey;
        applyListener.secondHolder = taskHolder;
        applyListener.thirdHolder = loadedApps;
        applyListener.fourthHolder = queryHolder;
        applyListener.fifthHolder = shownApps;
        applyListener.minDuration = minDuration;
        VarHandle.storeStoreFence();
        // applyListener is kept in screen.actions and run once now.
        screen.actions.add(applyListener);
        applyListener.invoke();
        // restoreTask is queued in screen.deferredPosts with the draft, query holder and list.
        LambdaTask restoreTask = new LambdaTask((byte) 0);
        restoreTask.state = draft;
        restoreTask.view = queryHolder;
        restoreTask.next = list;
        VarHandle.storeStoreFence();
        screen.deferredPosts.add(restoreTask);
        // Starts the loading coroutine on the host's scope, giving it the status label, list,
        // draft and all shared holders.
        ModuleUtils.createStateFlow(hostActivity.scope, null, new ListPositionRestorer(loadedApps, screen, statusLabel, taskHolder, list, draft, queryHolder, shownApps, adapterHolder, customColor, minDuration, null), 3);
        return panelContainer;
    }

    /**
     * Shows a toast (duration 0 is LENGTH_SHORT) only when called on the main looper's thread;
     * from any other thread it raises IllegalStateException through Errors rather than posting.
     */
    public static final void showToastOnMain(Context context, String str) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, str, 0).show();
            return;
        }
        Errors.throwIllegalState("Toast must be shown on the main thread.");
    }

    /**
     * Cancels the job stored in jobHolder, snapshots the checked set, configured keys, loaded apps
     * and query, and launches a DelayedAdapterRefresh coroutine with them, storing its handle in
     * jobHolder so the next call cancels it. The copies keep later edits to the draft from
     * changing a running job's input.
     */
    public static final void launchSave(ItemSink settings, SettingsBuilder screen, StateHolder jobHolder, StateHolder appsHolder, StateHolder queryHolder, StateHolder resultHolder, StateHolder adapterHolder, boolean customColor, boolean minDuration) {
        Job job = (Job) jobHolder.value;
        if (job != null) {
            job.cancel(null);
        }
        Set checked = CollectionUtils.copyOf((Set) settings.checked);
        Set configured = CollectionUtils.copyOf(((LinkedHashMap) settings.config).keySet());
        List apps = (List) appsHolder.value;
        String keyword = (String) queryHolder.value;
        jobHolder.value = ModuleUtils.createStateFlow(screen.host.scope, null, new DelayedAdapterRefresh(keyword, resultHolder, adapterHolder, apps, customColor, checked, minDuration, configured, null), 3);
    }

    /**
     * Resolves the string resource; getClass raises NullPointerException if getString returned
     * null.
     */
    public static void showToast(Context context, int i) {
        String stringResValue = context.getString(i);
        stringResValue.getClass();
        showToastOnMain(context, stringResValue);
    }

    /**
     * A missing key gives EmptySet instead of null, so callers can iterate without a null check.
     */
    public static final Set getStringSet(Bundle bundle, String str) {
        ArrayList<String> strings = bundle.getStringArrayList(str);
        Set set;
        if (strings != null) {
            set = CollectionUtils.toSet(strings);
        } else {
            set = null;
        }
        return set == null ? EmptySet.INSTANCE : set;
    }

    /**
     * Writes the records in the layout chosen by the version bArr, returning false for an unknown
     * version and true otherwise. Any exception, including IOException, is rethrown unchecked
     * through sneakyThrow. META_V002 gets a sectioned layout; META_V004 and METADATA_V004 a
     * compressed block from serializeMeta; META_V001 and METADATA_V010 plain uncompressed lists.
     */
    public static boolean writeProfileBytes(ByteArrayOutputStream byteArrayOutputStream, byte[] bArr, FileRecord[] fileRecordArr) {
        try {
            byte[] v001 = RectUtils.METADATA_V010;
            byte[] v005 = RectUtils.META_V001;
            byte[] v015 = RectUtils.META_V002;
            boolean equals = Arrays.equals(bArr, v015);
            if (equals) {
                ArrayList sectionList = new ArrayList<>(3);
                ArrayList finalList = new ArrayList<>(3);

                // dex file section
                ProfileSection dexSection;
                // Dex section: a 2-byte count, then per dex the checksum, type id count and method
                // id count (4 bytes each), a 2-byte key length and the key. expected tracks 2 + 14
                // per dex + key bytes, and a mismatch throws; one dex with a 12-byte key gives 28
                // bytes.
                try (ByteArrayOutputStream sectionOut = new ByteArrayOutputStream()) {
                    CommonUtilKt.writeUInt16(sectionOut, fileRecordArr.length);
                    int expected = 2;
                    for (int i = 0; i < fileRecordArr.length; i++) {
                        FileRecord fileRecord = fileRecordArr[i];
                        CommonUtilKt.writeUInt(sectionOut, fileRecord.dexChecksum, 4);
                        CommonUtilKt.writeUInt(sectionOut, fileRecord.typeIdCount, 4);
                        CommonUtilKt.writeUInt(sectionOut, fileRecord.numMethodIds, 4);
                        String key = resolveDexName(fileRecord.apkName, fileRecord.dexName, v015);
                        expected += 14;
                        Charset charset = StandardCharsets.UTF_8;
                        int keyLength = key.getBytes(charset).length;
                        CommonUtilKt.writeUInt16(sectionOut, keyLength);
                        expected += keyLength;
                        sectionOut.write(key.getBytes(charset));
                    }
                    byte[] bytes = sectionOut.toByteArray();
                    if (expected != bytes.length) {
                        String message = "Expected size " + expected + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    dexSection = new ProfileSection(1, bytes, false);
                }
                sectionList.add(dexSection);

                // class section
                ProfileSection classSection;
                // Class section: per dex a 2-byte index, a 2-byte class count and the
                // delta-encoded class ids, e.g. classes [3, 5, 10] write 3, 2, 5. The size check
                // counts classSetSize entries, so it throws unless classSetSize equals
                // classes.length.
                try (ByteArrayOutputStream classOut = new ByteArrayOutputStream()) {
                    int expected = 0;
                    for (int dexIndex = 0; dexIndex < fileRecordArr.length; dexIndex++) {
                        FileRecord fileRecord = fileRecordArr[dexIndex];
                        CommonUtilKt.writeUInt16(classOut, dexIndex);
                        expected += 4;
                        CommonUtilKt.writeUInt16(classOut, fileRecord.classSetSize);
                        expected += fileRecord.classSetSize * 2;
                        int[] classes = fileRecord.classes;
                        int length = classes.length;
                        int previous = 0;
                        for (int classIndex = 0; classIndex < length; classIndex++) {
                            int classId = classes[classIndex];
                            CommonUtilKt.writeUInt16(classOut, classId - previous);
                            previous = classId;
                        }
                    }
                    byte[] bytes = classOut.toByteArray();
                    if (expected != bytes.length) {
                        String message = "Expected size " + expected + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    classSection = new ProfileSection(3, bytes, true);
                }
                sectionList.add(classSection);

                // method section
                ProfileSection methodSection;
                // Method section: per dex a 2-byte index, a 4-byte entry size, a 2-byte union of
                // all method flags, the flag bitmaps from writeHotFlags and the flag-1 method ids
                // from writeClassIndices. The entry size counts the union, bitmaps and ids but not
                // the index and size fields, which are the separate 6 bytes in expected.
                try (ByteArrayOutputStream methodOut = new ByteArrayOutputStream()) {
                    int expected = 0;
                    for (int dexIndex = 0; dexIndex < fileRecordArr.length; dexIndex++) {
                        FileRecord fileRecord = fileRecordArr[dexIndex];
                        Iterator iterator = fileRecord.methods.entrySet().iterator();
                        int flagUnion = 0;
                        while (iterator.hasNext()) {
                            flagUnion |= ((Integer) ((Map.Entry) iterator.next()).getValue()).intValue();
                        }
                        byte[] hotFlags;
                        try (ByteArrayOutputStream flagsOut = new ByteArrayOutputStream()) {
                            writeHotFlags(flagsOut, flagUnion, fileRecord);
                            hotFlags = flagsOut.toByteArray();
                        }
                        byte[] indices;
                        try (ByteArrayOutputStream indicesOut = new ByteArrayOutputStream()) {
                            writeClassIndices(indicesOut, fileRecord);
                            indices = indicesOut.toByteArray();
                        }
                        CommonUtilKt.writeUInt16(methodOut, dexIndex);
                        int entrySize = hotFlags.length + 2 + indices.length;
                        expected += 6;
                        CommonUtilKt.writeUInt(methodOut, entrySize, 4);
                        CommonUtilKt.writeUInt16(methodOut, flagUnion);
                        methodOut.write(hotFlags);
                        methodOut.write(indices);
                        expected += entrySize;
                    }
                    byte[] bytes = methodOut.toByteArray();
                    if (expected != bytes.length) {
                        String message = "Expected size " + expected + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    methodSection = new ProfileSection(4, bytes, true);
                }
                sectionList.add(methodSection);

                // section table followed by the section payloads
                long offset = 12L + sectionList.size() * 16;
                // The first payload offset is 12 plus 16 per table entry, 60 for the three
                // sections here, and grows by each stored payload's length. Each entry is four
                // 4-byte fields: type id, offset, stored size and uncompressed size.
                CommonUtilKt.writeUInt(byteArrayOutputStream, sectionList.size(), 4);
                for (int entryIndex = 0; entryIndex < sectionList.size(); entryIndex++) {
                    ProfileSection section = (ProfileSection) sectionList.get(entryIndex);
                    int type = section.type;
                    byte[] contents = section.contents;
                    int typeId;
                    // Section types 1 to 5 map to ids 0 to 4; the sections built above use types
                    // 1, 3 and 4.
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    if (type != 5) {
                                        throw null;
                                    }
                                    typeId = 4;
                                } else {
                                    typeId = 3;
                                }
                            } else {
                                typeId = 2;
                            }
                        } else {
                            typeId = 1;
                        }
                    } else {
                        typeId = 0;
                    }
                    CommonUtilKt.writeUInt(byteArrayOutputStream, typeId, 4);
                    CommonUtilKt.writeUInt(byteArrayOutputStream, offset, 4);
                    int length;
                    // Compressed sections record both sizes; the raw dex section records 0 as its
                    // uncompressed size.
                    if (section.needsCompression) {
                        long rawSize = contents.length;
                        byte[] deflated = CommonUtilKt.compress(contents);
                        finalList.add(deflated);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, deflated.length, 4);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, rawSize, 4);
                        length = deflated.length;
                    } else {
                        finalList.add(contents);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, contents.length, 4);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, 0L, 4);
                        length = contents.length;
                    }
                    offset += (long) length;
                }
                // Payloads follow the table in entry order, so each one starts at the offset
                // written for it.
                for (int value = 0; value < finalList.size(); value++) {
                    byteArrayOutputStream.write((byte[]) finalList.get(value));
                }
            } else {
                byte[] v010 = RectUtils.META_V004;
                if (Arrays.equals(bArr, v010)) {
                    // Writes a 1-byte dex count, the uncompressed and compressed sizes and the
                    // compressed metadata, the layout readProfileHeader reads back.
                    byte[] metadata = serializeMeta(fileRecordArr, v010);
                    CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecordArr.length, 1);
                    CommonUtilKt.writeUInt(byteArrayOutputStream, metadata.length, 4);
                    byte[] deflated = CommonUtilKt.compress(metadata);
                    CommonUtilKt.writeUInt(byteArrayOutputStream, deflated.length, 4);
                    byteArrayOutputStream.write(deflated);
                    return true;
                }
                // Per dex: key length, class count, 4 bytes per method and checksum, then the key,
                // each method id followed by a 2-byte zero, and the class ids as stored, without
                // delta encoding.
                if (Arrays.equals(bArr, v005)) {
                    CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecordArr.length, 1);
                    for (FileRecord fileRecord : fileRecordArr) {
                        int methodsSize = fileRecord.methods.size() * 4;
                        String key = resolveDexName(fileRecord.apkName, fileRecord.dexName, v005);
                        Charset charset = StandardCharsets.UTF_8;
                        CommonUtilKt.writeUInt16(byteArrayOutputStream, key.getBytes(charset).length);
                        CommonUtilKt.writeUInt16(byteArrayOutputStream, fileRecord.classes.length);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, methodsSize, 4);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecord.dexChecksum, 4);
                        byteArrayOutputStream.write(key.getBytes(charset));
                        for (Integer methodId : (Set<Integer>) fileRecord.methods.keySet()) {
                            CommonUtilKt.writeUInt16(byteArrayOutputStream, methodId);
                            CommonUtilKt.writeUInt16(byteArrayOutputStream, 0);
                        }
                        int[] classes = fileRecord.classes;
                        for (int classId : classes) {
                            CommonUtilKt.writeUInt16(byteArrayOutputStream, classId);
                        }
                    }
                } else {
                    byte[] v009 = RectUtils.METADATA_V004;
                    if (Arrays.equals(bArr, v009)) {
                        byte[] metadata = serializeMeta(fileRecordArr, v009);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecordArr.length, 1);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, metadata.length, 4);
                        byte[] deflated = CommonUtilKt.compress(metadata);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, deflated.length, 4);
                        byteArrayOutputStream.write(deflated);
                        return true;
                    }
                    // Any version not matched so far is refused without writing anything.
                    if (!Arrays.equals(bArr, v001)) {
                        return false;
                    }
                    // A 2-byte dex count, then per dex key length, method count, class count,
                    // checksum and key, followed by the method ids in ascending order and the
                    // class ids as stored.
                    CommonUtilKt.writeUInt16(byteArrayOutputStream, fileRecordArr.length);
                    for (FileRecord fileRecord : fileRecordArr) {
                        String apkName = fileRecord.apkName;
                        TreeMap methods = fileRecord.methods;
                        String key = resolveDexName(apkName, fileRecord.dexName, v001);
                        Charset charset = StandardCharsets.UTF_8;
                        CommonUtilKt.writeUInt16(byteArrayOutputStream, key.getBytes(charset).length);
                        CommonUtilKt.writeUInt16(byteArrayOutputStream, methods.size());
                        CommonUtilKt.writeUInt16(byteArrayOutputStream, fileRecord.classes.length);
                        CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecord.dexChecksum, 4);
                        byteArrayOutputStream.write(key.getBytes(charset));
                        for (Integer methodId : (Set<Integer>) methods.keySet()) {
                            CommonUtilKt.writeUInt16(byteArrayOutputStream, methodId);
                        }
                        int[] classes = fileRecord.classes;
                        for (int classId : classes) {
                            CommonUtilKt.writeUInt16(byteArrayOutputStream, classId);
                        }
                    }
                }
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * ScrollView and BaseFocusView are always reported VERTICAL. Any other view is HORIZONTAL if
     * it can scroll either way horizontally, else VERTICAL if it can scroll either way vertically,
     * else UNKNOWN.
     */
    public static ScrollDirection scrollDirectionOf(View view) {
        if (!(view instanceof ScrollView)) {
            boolean isFocusView = view instanceof BaseFocusView;
            if (!isFocusView) {
                BaseFocusView scrollView;
                if (isFocusView) {
                    scrollView = (BaseFocusView) view;
                } else {
                    scrollView = null;
                }
                if (!view.canScrollHorizontally(-1) && !view.canScrollHorizontally(1) && (scrollView == null || scrollView.computeHorizontalScrollRange() <= 0 && scrollView.computeHorizontalScrollExtent() <= 0 && scrollView.computeHorizontalScrollOffset() == 0)) {
                    if (!view.canScrollVertically(-1) && !view.canScrollVertically(1) && (scrollView == null || scrollView.computeVerticalScrollRange() <= 0 && scrollView.computeVerticalScrollExtent() <= 0 && scrollView.computeVerticalScrollOffset() == 0)) {
                        return ScrollDirection.UNKNOWN;
                    }
                    return ScrollDirection.VERTICAL;
                }
                return ScrollDirection.HORIZONTAL;
            }
        }
        return ScrollDirection.VERTICAL;
    }

    /**
     * Installs the context's thread-context elements and returns what cleanupSegments needs to
     * undo them. obj is a cached fold result, computed by requireValue when null: 0 gives
     * NO_THREAD_ELEMENTS, any other Integer gives a SlotArray of that size filled by folding
     * TAG_8, and anything else is treated as one SlotElement whose updateThreadContext result is
     * returned.
     */
    public static final Object prepareSegments(CoroutineContext coroutineContext, Object obj) {
        if (obj == null) {
            obj = requireValue(coroutineContext);
        }
        // Comparing by identity with Integer.valueOf(0) works because small Integer values are
        // cached and shared.
        if (obj == Integer.valueOf(0)) {
            return NO_THREAD_ELEMENTS;
        }
        if (obj instanceof Integer) {
            int intValue = ((Number) obj).intValue();
            SlotArray slots = new SlotArray();
            slots.values = new Object[intValue];
            slots.elements = new SlotElement[intValue];
            slots.context = coroutineContext;
            VarHandle.storeStoreFence();
            return coroutineContext.fold(slots, TAG_8);
        }
        return ((SlotElement) obj).updateThreadContext(coroutineContext);
    }

    /**
     * Returns the view's bounds in viewGroup's coordinates, or null when the view has zero width
     * or height, when offsetDescendantRectToMyCoords throws (for example for a view outside the
     * group), or when MotionRect.isValid rejects the result.
     */
    public static final MotionRect boundsInGroup(View view, ViewGroup viewGroup) {
        int width = view.getWidth();
        MotionRect bounds = null;
        Object kept = null;
        if (width > 0 && view.getHeight() > 0) {
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            Object result;
            try {
                viewGroup.offsetDescendantRectToMyCoords(view, rect);
                MotionRect candidate = new MotionRect(rect.left, rect.top, rect.right, rect.bottom);
                result = candidate;
                if (!candidate.isValid()) {
                    result = null;
                }
            } catch (Throwable th) {
                result = CoreUtils.wrapThrowable(th);
            }
            if (!(result instanceof Result.Failure)) {
                kept = result;
            }
            bounds = (MotionRect) kept;
        }
        return bounds;
    }

    /**
     * Only when the context has a CoroutineDebugKeys element and the continuation is a stack
     * frame, walks the caller frames starting from its caller, stopping at a ContinuationMarker or
     * the end of the chain, and takes the first ThreadContextCoroutine found. That coroutine is
     * given the context and obj through saveThreadContext; null is returned when none is found.
     */
    public static final ThreadContextCoroutine findThreadContextCaller(Continuation continuation, CoroutineContext context, Object obj) {
        boolean isFrame = continuation instanceof CoroutineStackFrame;
        ThreadContextCoroutine found = null;
        if (isFrame && context.get(CoroutineDebugKeys.key) != null) {
            CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
            while (!(frame instanceof ContinuationMarker)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof ThreadContextCoroutine) {
                    found = (ThreadContextCoroutine) frame;
                    break;
                }
            }
            if (found != null) {
                found.saveThreadContext(context, obj);
            }
            return found;
        }
        return found;
    }

    /**
     * Disabled options return the drawable unchanged. Otherwise the density f2 must be finite and
     * positive, so NaN, infinity and 0 raise IllegalArgumentException; f is clamped at 0 and
     * multiplied by the density, e.g. f = 4 and f2 = 2.5 give 10.
     */
    public static final Drawable createShadowDrawable(Drawable drawable, float f, float f2, ShadowOptions ot1, boolean z) {
        if (!ot1.enabled) {
            return drawable;
        }
        if (Math.abs(f2) <= Float.MAX_VALUE && f2 > 0.0f) {
            return new ShadowDrawable(drawable, (f < 0.0f ? 0.0f : f) * f2, f2, ot1, z);
        }
        Errors.throwIllegalArgumentWithFloat("density must be positive, was ", f2);
        return null;
    }

    /**
     * Writes one dex body in the order serializeMeta counts: the flag-1 method ids, the
     * delta-encoded class ids, then the two-bits-per-method bitmap that parseProfileEntries reads,
     * where flag 2 sets bit methodId and flag 4 sets bit methodId + numMethodIds. Example with 5
     * methods: method 3 with flag 4 sets bit 8, bit 0 of byte 1.
     */
    public static void writeClassFlags(ByteArrayOutputStream byteArrayOutputStream, FileRecord fileRecord) throws IOException {
        writeClassIndices(byteArrayOutputStream, fileRecord);
        int methodCount = fileRecord.numMethodIds;
        int[] classes = fileRecord.classes;
        int previous = 0;
        for (int classId : classes) {
            CommonUtilKt.writeUInt16(byteArrayOutputStream, classId - previous);
            previous = classId;
        }
        byte[] bArr = new byte[(methodCount * 2 + 7 & ~7) / 8];
        for (Map.Entry entry : (Set<Map.Entry>) fileRecord.methods.entrySet()) {
            int methodId = (Integer) entry.getKey();
            int methodFlags = (Integer) entry.getValue();
            if ((methodFlags & 2) != 0) {
                bArr[methodId / 8] |= 1 << methodId % 8;
            }
            if ((methodFlags & 4) != 0) {
                int bit = methodId + methodCount;
                int byteIndex = bit / 8;
                byte current = bArr[byteIndex];
                bArr[byteIndex] = (byte) (1 << bit % 8 | current);
            }
        }
        byteArrayOutputStream.write(bArr);
    }

    /**
     * Per-dex header: key length, class count, hot method region size, checksum, method id count
     * and key, the order parseProfileEntries reads. The fixed fields take 2 + 2 + 4 + 4 + 4 = 16
     * bytes, the figure serializeMeta adds to the key length.
     */
    public static void writeDexHeader(ByteArrayOutputStream byteArrayOutputStream, FileRecord fileRecord, String str) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        CommonUtilKt.writeUInt16(byteArrayOutputStream, str.getBytes(charset).length);
        CommonUtilKt.writeUInt16(byteArrayOutputStream, fileRecord.classSetSize);
        CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecord.hotMethodRegionSize, 4);
        CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecord.dexChecksum, 4);
        CommonUtilKt.writeUInt(byteArrayOutputStream, fileRecord.numMethodIds, 4);
        byteArrayOutputStream.write(str.getBytes(charset));
    }

    /**
     * Accepts 1 and above; 0 or a negative value raises IllegalArgumentException through Errors
     * with the value in the message.
     */
    public static final void checkParallelism(int i) {
        if (i >= 1) {
            return;
        }
        Errors.throwIllegalArgument(ObjectUtils.concatStringInt("Expected positive parallelism level, but got ", i));
    }

    /**
     * Writes one bitmap block per flag in i other than flag 1, taking flag 2 before flag 4; block
     * k covers bits k * numMethodIds onward, and a method sets its bit in a block when it carries
     * that flag. Example: i = 7 with 5 methods gives two blocks of 5 bits, rounded to 2 bytes; a
     * method 3 with flags 2 | 4 sets bits 3 and 8.
     */
    public static void writeHotFlags(ByteArrayOutputStream byteArrayOutputStream, int i, FileRecord fileRecord) throws IOException {
        int methodCount = fileRecord.numMethodIds;
        byte[] bits = new byte[(Integer.bitCount(i & ~1) * methodCount + 7 & ~7) / 8];
        for (Map.Entry entry : (Set<Map.Entry>) fileRecord.methods.entrySet()) {
            int methodId = (Integer) entry.getKey();
            int methodFlags = (Integer) entry.getValue();
            int hotFlagIndex = 0;
            for (int flag = 1; flag <= 4; flag <<= 1) {
                if (flag != 1 && (flag & i) != 0) {
                    if ((flag & methodFlags) == flag) {
                        int bit = hotFlagIndex * methodCount + methodId;
                        int byteIndex = bit / 8;
                        byte current = bits[byteIndex];
                        bits[byteIndex] = (byte) (1 << bit % 8 | current);
                    }
                    hotFlagIndex++;
                }
            }
        }
        byteArrayOutputStream.write(bits);
    }

    /**
     * Same table as kotlinSimpleName but returning the full Kotlin name, e.g.
     * "java.util.Map$Entry" gives "kotlin.collections.Map.Entry" and unknown names give null.
     */
    public static String kotlinQualifiedName(String str) {
        switch (str.hashCode()) {
            case -2061550653: return str.equals("kotlin.jvm.internal.DoubleCompanionObject") ? "kotlin.Double.Companion" : null;
            case -2056817302: return str.equals("java.lang.Integer") ? "kotlin.Int" : null;
            case -2034166429: return str.equals("java.lang.Cloneable") ? "kotlin.Cloneable" : null;
            case -1979556166: return str.equals("java.lang.annotation.Annotation") ? "kotlin.Annotation" : null;
            case -1571515090: return str.equals("java.lang.Comparable") ? "kotlin.Comparable" : null;
            case -1383349348: return str.equals("java.util.Map") ? "kotlin.collections.Map" : null;
            case -1383343454: return str.equals("java.util.Set") ? "kotlin.collections.Set" : null;
            case -1325958191: return str.equals("double") ? "kotlin.Double" : null;
            case -1182275604: return str.equals("kotlin.jvm.internal.ByteCompanionObject") ? "kotlin.Byte.Companion" : null;
            case -1062240117: return str.equals("java.lang.CharSequence") ? "kotlin.CharSequence" : null;
            case -688322466: return str.equals("java.util.Collection") ? "kotlin.collections.Collection" : null;
            case -527879800: return str.equals("java.lang.Float") ? "kotlin.Float" : null;
            case -515992664: return str.equals("java.lang.Short") ? "kotlin.Short" : null;
            case -246476834: return str.equals("kotlin.jvm.internal.CharCompanionObject") ? "kotlin.Char.Companion" : null;
            case -207262728: return str.equals("kotlin.jvm.internal.LongCompanionObject") ? "kotlin.Long.Companion" : null;
            case -165139126: return str.equals("java.util.Map$Entry") ? "kotlin.collections.Map.Entry" : null;
            case 104431: return str.equals("int") ? "kotlin.Int" : null;
            case 3039496: return str.equals("byte") ? "kotlin.Byte" : null;
            case 3052374: return str.equals("char") ? "kotlin.Char" : null;
            case 3327612: return str.equals("long") ? "kotlin.Long" : null;
            case 64711720: return str.equals("boolean") ? "kotlin.Boolean" : null;
            case 65821278: return str.equals("java.util.List") ? "kotlin.collections.List" : null;
            case 77230534: return str.equals("kotlin.jvm.internal.ShortCompanionObject") ? "kotlin.Short.Companion" : null;
            case 97526364: return str.equals("float") ? "kotlin.Float" : null;
            case 109413500: return str.equals("short") ? "kotlin.Short" : null;
            case 155276373: return str.equals("java.lang.Character") ? "kotlin.Char" : null;
            case 226173651: return str.equals("kotlin.jvm.internal.EnumCompanionObject") ? "kotlin.Enum.Companion" : null;
            case 344809556: return str.equals("java.lang.Boolean") ? "kotlin.Boolean" : null;
            case 398507100: return str.equals("java.lang.Byte") ? "kotlin.Byte" : null;
            case 398585941: return str.equals("java.lang.Enum") ? "kotlin.Enum" : null;
            case 398795216: return str.equals("java.lang.Long") ? "kotlin.Long" : null;
            case 482629606: return str.equals("kotlin.jvm.internal.FloatCompanionObject") ? "kotlin.Float.Companion" : null;
            case 499831342: return str.equals("java.util.Iterator") ? "kotlin.collections.Iterator" : null;
            case 577341676: return str.equals("java.util.ListIterator") ? "kotlin.collections.ListIterator" : null;
            case 599019395: return str.equals("kotlin.jvm.internal.StringCompanionObject") ? "kotlin.String.Companion" : null;
            case 761287205: return str.equals("java.lang.Double") ? "kotlin.Double" : null;
            case 1052881309: return str.equals("java.lang.Number") ? "kotlin.Number" : null;
            case 1063877011: return str.equals("java.lang.Object") ? "kotlin.Any" : null;
            case 1195259493: return str.equals("java.lang.String") ? "kotlin.String" : null;
            case 1275614662: return str.equals("java.lang.Iterable") ? "kotlin.collections.Iterable" : null;
            case 1383693018: return str.equals("kotlin.jvm.internal.BooleanCompanionObject") ? "kotlin.Boolean.Companion" : null;
            case 1630335596: return str.equals("java.lang.Throwable") ? "kotlin.Throwable" : null;
            case 1877171123: return str.equals("kotlin.jvm.internal.IntCompanionObject") ? "kotlin.Int.Companion" : null;
            case -1811142716: return str.equals("kotlin.jvm.functions.Function10") ? "kotlin.Function10" : null;
            case -1811142715: return str.equals("kotlin.jvm.functions.Function11") ? "kotlin.Function11" : null;
            case -1811142714: return str.equals("kotlin.jvm.functions.Function12") ? "kotlin.Function12" : null;
            case -1811142713: return str.equals("kotlin.jvm.functions.Function13") ? "kotlin.Function13" : null;
            case -1811142712: return str.equals("kotlin.jvm.functions.Function14") ? "kotlin.Function14" : null;
            case -1811142711: return str.equals("kotlin.jvm.functions.Function15") ? "kotlin.Function15" : null;
            case -1811142710: return str.equals("kotlin.jvm.functions.Function16") ? "kotlin.Function16" : null;
            case -1811142709: return str.equals("kotlin.jvm.functions.Function17") ? "kotlin.Function17" : null;
            case -1811142708: return str.equals("kotlin.jvm.functions.Function18") ? "kotlin.Function18" : null;
            case -1811142707: return str.equals("kotlin.jvm.functions.Function19") ? "kotlin.Function19" : null;
            case -1811142685: return str.equals("kotlin.jvm.functions.Function20") ? "kotlin.Function20" : null;
            case -1811142684: return str.equals("kotlin.jvm.functions.Function21") ? "kotlin.Function21" : null;
            case -1811142683: return str.equals("kotlin.jvm.functions.Function22") ? "kotlin.Function22" : null;
            case 80123371: return str.equals("kotlin.jvm.functions.Function0") ? "kotlin.Function0" : null;
            case 80123372: return str.equals("kotlin.jvm.functions.Function1") ? "kotlin.Function1" : null;
            case 80123373: return str.equals("kotlin.jvm.functions.Function2") ? "kotlin.Function2" : null;
            case 80123374: return str.equals("kotlin.jvm.functions.Function3") ? "kotlin.Function3" : null;
            case 80123375: return str.equals("kotlin.jvm.functions.Function4") ? "kotlin.Function4" : null;
            case 80123376: return str.equals("kotlin.jvm.functions.Function5") ? "kotlin.Function5" : null;
            case 80123377: return str.equals("kotlin.jvm.functions.Function6") ? "kotlin.Function6" : null;
            case 80123378: return str.equals("kotlin.jvm.functions.Function7") ? "kotlin.Function7" : null;
            case 80123379: return str.equals("kotlin.jvm.functions.Function8") ? "kotlin.Function8" : null;
            case 80123380: return str.equals("kotlin.jvm.functions.Function9") ? "kotlin.Function9" : null;
            default:
                return null;
        }
    }

    /**
     * Writes each method with flag 1 as a 2-byte delta from the previous such method, followed by
     * a 2-byte zero that parseProfileEntries reads back as an inline cache count of zero. The
     * methods map is a TreeMap, so ids come in ascending order and deltas are never negative; ids
     * 4 and 9 write 4, 0, 5, 0.
     */
    public static void writeClassIndices(ByteArrayOutputStream byteArrayOutputStream, FileRecord fileRecord) throws IOException {
        int index1 = 0;
        for (Map.Entry entry : (Set<Map.Entry>) fileRecord.methods.entrySet()) {
            int methodId = (Integer) entry.getKey();
            if ((((Integer) entry.getValue()).intValue() & 1) == 0) {
                continue;
            }
            CommonUtilKt.writeUInt16(byteArrayOutputStream, methodId - index1);
            CommonUtilKt.writeUInt16(byteArrayOutputStream, 0);
            index1 = methodId;
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and returns the byte total; neither stream is
     * closed here, and a read of 0 bytes simply loops again.
     */
    public static final long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[8192];
        int read = inputStream.read(bArr);
        long j = 0;
        while (read >= 0) {
            outputStream.write(bArr, 0, read);
            j += read;
            read = inputStream.read(bArr);
        }
        return j;
    }

    /**
     * Finds the first content provider answering the emoji font action whose app has flag 1
     * (ApplicationInfo.FLAG_SYSTEM), gathers its signing certificates and returns an EmojiConfig
     * that loads fonts from it. Returns null when no such provider exists or its package cannot be
     * looked up; a missing PackageManager throws NullPointerException.
     */
    public static EmojiConfig createDefaultEmojiConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            throw new NullPointerException("Package manager required to locate emoji font provider");
        }
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        int index = 0;
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        EmojiConfig emojiConfig;
        ProviderInfo providerInfo;
        // first provider that belongs to a system app
        while (true) {
            boolean hasNext = iterator.hasNext();
            emojiConfig = null;
            if (!hasNext) {
                providerInfo = null;
                break;
            }
            providerInfo = iterator.next().providerInfo;
            if (providerInfo == null) {
                continue;
            }
            ApplicationInfo applicationInfo = providerInfo.applicationInfo;
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                break;
            }
        }
        FontProviderInfo fontProviderInfo;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String providerPackage = providerInfo.packageName;
                // 64 is PackageManager.GET_SIGNATURES, needed for the signatures field to be
                // filled.
                Signature[] signatureArr = packageManager.getPackageInfo(providerPackage, 64).signatures;
                ArrayList<byte[]> arrayList = new ArrayList<>();
                int length = signatureArr.length;
                for (; index < length; index++) {
                    arrayList.add(signatureArr[index].toByteArray());
                }
                // All certificates go into one inner list, wrapped as the single entry of the
                // outer list.
                List list = Collections.singletonList(arrayList);
                fontProviderInfo = new FontProviderInfo();
                authority.getClass();
                fontProviderInfo.authority = authority;
                providerPackage.getClass();
                fontProviderInfo.packageName = providerPackage;
                list.getClass();
                fontProviderInfo.certificates = list;
                VarHandle.storeStoreFence();
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontProviderInfo = null;
            }
        } else {
            fontProviderInfo = null;
        }
        if (fontProviderInfo != null) {
            FontRequestLoader loader = new FontRequestLoader();
            loader.lock = new Object();
            loader.context = context.getApplicationContext();
            loader.providerInfo = fontProviderInfo;
            loader.fontsHelper = EmojiConfig.DEFAULT_HELPER;
            VarHandle.storeStoreFence();
            emojiConfig = new EmojiConfig(loader);
        }
        return emojiConfig;
    }

    /**
     * Depth-first search for a visible, non-editable TextView whose text equals textView's text or
     * starts with it followed by a newline; blank texts never match by equality. intBox is a visit
     * budget decremented for each view visited, so the search ends once it runs out. Example:
     * target "Title" matches "Title" and "Title\nSubtitle" but not "Titles".
     */
    public static final TextView findMatchingTextView(IntBox intBox, TextView textView, View view) {
        if (--intBox.value >= 0 && view.getVisibility() == 0) {
            int i3 = 0;
            if (view instanceof TextView && !(view instanceof EditText)) {
                TextView view2 = (TextView) view;
                String obj = view2.getText().toString();
                String obj2 = textView.getText().toString();
                if (!StringUtils.isBlank(obj) && obj.equals(obj2)
                        || !StringUtils.isBlank(obj2) && StringMatcher.startsWith(obj, obj2.concat("\n"), false)) {
                    return view2;
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (; i3 < childCount && intBox.value > 0; i3++) {
                    TextView textView2 = findMatchingTextView(intBox, textView, group.getChildAt(i3));
                    if (textView2 != null) {
                        return textView2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Computes the exact size first: per dex the key bytes plus 16 header bytes, 2 per class, the
     * hot method region size and the two-bit bitmap bytes. The stream is then written and checked
     * against that total, which only holds when each record's hotMethodRegionSize equals the 4
     * bytes per flag-1 method that writeClassIndices writes.
     */
    public static byte[] serializeMeta(FileRecord[] records, byte[] bArr) throws IOException {
        int index = 0;
        int totalSize = 0;
        for (FileRecord fileRecord : records) {
            int headerSize = resolveDexName(fileRecord.apkName, fileRecord.dexName, bArr).getBytes(StandardCharsets.UTF_8).length + 16;
            int withBody = fileRecord.classSetSize * 2 + headerSize + fileRecord.hotMethodRegionSize;
            totalSize += (fileRecord.numMethodIds * 2 + 7 & ~7) / 8 + withBody;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(totalSize);
        // METADATA_V004 puts each header directly before its body; other versions write all
        // headers first and then all bodies.
        if (Arrays.equals(bArr, RectUtils.METADATA_V004)) {
            int length = records.length;
            for (; index < length; index++) {
                FileRecord fileRecord = records[index];
                writeDexHeader(stream, fileRecord, resolveDexName(fileRecord.apkName, fileRecord.dexName, bArr));
                writeClassFlags(stream, fileRecord);
            }
        } else {
            for (FileRecord fileRecord : records) {
                writeDexHeader(stream, fileRecord, resolveDexName(fileRecord.apkName, fileRecord.dexName, bArr));
            }
            int length = records.length;
            for (; index < length; index++) {
                writeClassFlags(stream, records[index]);
            }
        }
        if (stream.size() != totalSize) {
            String message = "The bytes saved do not match expectation. actual=" + stream.size() + " expected=" + totalSize;
            throw new IllegalStateException(message);
        }
        return stream.toByteArray();
    }

    /**
     * Returns the corner radius of the first of background and then foreground whose outline is a
     * rect with a finite, non-negative radius, or NaN when neither qualifies. A drawable whose
     * getOutline throws is treated like one without a rect outline.
     */
    public static final float getOutlineRadius(View view) {
        Outline outline = new Outline();
        Rect rect = new Rect();
        for (Drawable drawable : (List<Drawable>) ListUtils.asListOf(new Drawable[]{view.getBackground(), view.getForeground()})) {
            if (drawable != null) {
                outline.setEmpty();
                Object result;
                try {
                    drawable.getOutline(outline);
                    result = outline.getRect(rect) ? outline.getRadius() : Float.NaN;
                } catch (Throwable th) {
                    result = CoreUtils.wrapThrowable(th);
                }
                Float fallback = Float.NaN;
                if (result instanceof Result.Failure) {
                    result = fallback;
                }
                float radius = ((Number) result).floatValue();
                if (Math.abs(radius) <= Float.MAX_VALUE && radius >= 0.0f) {
                    return radius;
                }
            }
        }
        return Float.NaN;
    }

    /**
     * Encodes a millisecond value as raw duration: shifted left with the low bit set to 1, e.g. 5
     * ms gives 11, which tells it apart from the nanosecond form in convertToNanos.
     */
    public static final long toRawDuration(long j) {
        Duration.serializer.getClass();
        int i = LocalPool.UNSET;
        return (j << 1) + 1L;
    }

    /** Alpha of one of the 16 shadow layers, fading out towards the outer layers. */
    public static final int shadowLayerAlpha(float f, boolean z, float f1, int i) {
        float alpha;
        // Layer i from 1 to 16 uses falloff 1 - (i - 0.5) / 16, squared, or cubed when z is false;
        // any other i gives 0. Example i = 1: falloff 0.96875, squared 0.938; with f = 1, f1 = 1
        // and z true the alpha rounds to 239.
        if (i >= 1 && i <= 16) {
            float falloff = 1.0f - (i - 0.5f) / 16.0f;
            alpha = f * falloff * falloff;
            if (!z) {
                alpha *= falloff;
            }
        } else {
            alpha = 0.0f;
        }
        return MathKt.roundToInt(alpha * 255.0f * f1);
    }

    public static final EnumList enumListOf(Enum[] values) {
        // The array reference is stored as given, not copied; getClass rejects null.
        values.getClass();
        EnumList enumList = new EnumList();
        enumList.values = values;
        VarHandle.storeStoreFence();
        return enumList;
    }

    /** Runs the command in a root shell and returns its exit code, or null on failure. */
    public static final Integer runSuCommand(String str) {
        Process process = null;
        try {
            // Merging stderr into stdout means one drain empties both, so the shell cannot stall
            // on a full error pipe.
            process = new ProcessBuilder("su").redirectErrorStream(true).start();
            DataOutputStream stream = new DataOutputStream(process.getOutputStream());
            try {
                // The command and an exit line are written and the input closed, so the shell sees
                // end of input and finishes.
                stream.writeBytes(str.concat("\n"));
                stream.writeBytes("exit\n");
                stream.flush();
            } catch (Throwable th) {
                CloseableKt.closeFinally(stream, th);
                throw th;
            }
            stream.close();
            InputStream inputStream = process.getInputStream();
            try {
                // The output is read to the end and discarded; draining it before waitFor keeps
                // the shell from blocking on a full output pipe.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                copyStream(inputStream, outputStream);
                outputStream.toByteArray();
            } catch (Throwable th) {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
            }
            inputStream.close();
            // The exit code is returned after the process is destroyed.
            Integer exitCode = process.waitFor();
            process.destroy();
            return exitCode;
        } catch (Throwable e) {
            // Any failure prints the stack trace, destroys a started process and yields null
            // instead of throwing.
            try {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            return null;
        }
    }

    /**
     * Queries DexKit for classes matching the strings and filter. No match gives null; several
     * matches log a warning with the count through Log and, when a module is set, the Xposed
     * module log at level 5, then the first match is used.
     */
    public static final ClassData findUniqueClass(DexKitBridge dexKitBridge, String[] strArr, Function1 filter) {
        ClassQueryBuilder query = new ClassQueryBuilder((byte) 4);
        query.strings = strArr;
        query.filter = filter;
        VarHandle.storeStoreFence();
        ClassDataList classList = dexKitBridge.findClass(query.build());
        if (classList.isEmpty()) {
            return null;
        }
        if (classList.size() > 1) {
            String str = "DexKit matched " + classList.size() + " classes, using " + classList.get(0).getName();
            Log.w("JaltaTix", str, null);
            // Failures in module logging are swallowed so logging can never break the lookup.
            try {
                XposedModule xm = SettingsHub.module;
                if (xm != null) {
                    xm.log(5, "JaltaTix", str);
                }
            } catch (Throwable th) {
            }
        }
        return classList.get(0);
    }

    /**
     * Logs a notice when DeviceCapability's OS check passes, then registers the splash background
     * hooks: a regular hook on the cached colour lookup, a fallback and a regular hook on the
     * splash view builder, a fallback on theme colour drawing, and Validator-guarded hooks on
     * three more members. Each BackgroundColorHook variant is chosen by its byte tag.
     */
    public void installHooks() {
        if (DeviceCapability.isColorOs()) {
            Log.i("JaltaTix", "[SystemUI] ColorOS splash background ownership and opacity policy installed", null);
            try {
                XposedModule xm2 = SettingsHub.module;
                if (xm2 != null) {
                    xm2.log(4, "JaltaTix", "[SystemUI] ColorOS splash background ownership and opacity policy installed");
                }
            } catch (Throwable th) {
            }
        }
        SystemUIHooker$Members members = SystemUIHooker$Members.INSTANCE;
        HookRegistry.registerHook(members.getGetBGColorFromCache(), new BackgroundColorHook((byte) 9));
        HookRegistry.registerFallback(members.getBuild_SplashScreenViewBuilder(), new BackgroundColorHook((byte) 10));
        HookRegistry.registerHook(members.getBuild_SplashScreenViewBuilder(), new BackgroundColorHook((byte) 11));
        HookRegistry.registerFallback(members.getDrawThemeBGColor(), new BackgroundColorHook((byte) 12));
        members.getEstimateTaskBackgroundColor().hook(new Validator((byte) 0), new BackgroundColorHook((byte) 13));
        members.getGetBackgroundColor_StartingSurface().hook(new Validator((byte) 0), new BackgroundColorHook((byte) 14));
        members.getCanUseContext_PreloadData().hook(new Validator((byte) 0), new BackgroundColorHook((byte) 15));
    }

    public void setNext(WaiterNode q1, WaiterNode r1) {
        q1.next = r1;
    }

    public void setThread(WaiterNode q1, Thread r1) {
        q1.thread = r1;
    }

    /**
     * Replaces listeners with Signal.TOMBSTONE only if it is still u1 by identity. Holding t0's
     * monitor makes the test and write atomic with respect to every other caller locking the same
     * head.
     */
    public boolean casStatus(QueueHead t0, Signal u1) {
        Signal tombstone = Signal.TOMBSTONE;
        synchronized (t0) {
            if (t0.listeners != u1) {
                return false;
            }
            t0.listeners = tombstone;
        }
        return true;
    }

    /**
     * Swaps value from r1 to b1 under t1's monitor, comparing by identity; returns false and
     * leaves value alone when it no longer holds r1.
     */
    public boolean casValue(QueueHead t1, Object r1, Object b1) {
        synchronized (t1) {
            if (t1.value != r1) {
                return false;
            }
            t1.value = b1;
        }
        return true;
    }

    /**
     * Swaps the waiters head from s1 to s2 under t1's monitor, comparing by identity, so
     * concurrent pushes or removals on the same head cannot interleave.
     */
    public boolean casNext(QueueHead t1, WaiterNode s1, WaiterNode s2) {
        synchronized (t1) {
            if (t1.waiters != s1) {
                return false;
            }
            t1.waiters = s2;
        }
        return true;
    }

    /**
     * Rethrows any throwable unchecked: the cast to T is erased at run time, so checked exceptions
     * pass without being declared. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) so Java treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
