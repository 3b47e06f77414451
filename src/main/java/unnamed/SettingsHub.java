/*
 * Static helpers used across the module. They log to Logcat and to the Xposed module log, look up
 * registered subtype serializers for a sealed class, and unwrap a segment from a slot that may
 * hold the closed sentinel. They also decode UTF-8 multi-byte sequences into UTF-16 chars, and
 * provide small string checks and a byte list conversion. The module reference is volatile, so any
 * thread that logs after it is set also writes to the module log.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import android.util.Log;

import io.github.libxposed.api.XposedModule;

import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class SettingsHub {

    public static volatile XposedModule module;
    public static volatile boolean initialized;
    public static volatile long lastUpdateTime;
    public static volatile SettingsHub instance;

    public Object lock;

    public SettingsHub() {
        SettingsHub holder = new SettingsHub(0);
        holder.lock = new Object();
        ThreadNameFactory factory = new ThreadNameFactory();
        factory.counter = new AtomicInteger(0);
        VarHandle.storeStoreFence();
        Executors.newFixedThreadPool(4, factory);
        VarHandle.storeStoreFence();
        lock = holder;
    }

    public SettingsHub(int unused) {}

    /**
     * The stack trace becomes the message, and the throwable is also passed along, at error level.
     */
    public static void logError(Throwable t, String tag) {
        String msg = Log.getStackTraceString(t);
        logMessage(Log.ERROR, tag, msg, t);
    }

    public static final KSerializer findDeserializer(SealedClassSerializer serializer, CompositeDecoder decoder, String serialName) {
        KClass baseClass = serializer.baseClass;
        // Subtypes are found by serial name, and an unknown name ends in a subtype-not-registered
        // error that names the base class.
        KSerializer found = (KSerializer) serializer.serialName2Serializer.get(serialName);
        KSerializer result;
        if (found != null) {
            result = found;
        } else {
            decoder.getSerializersModule();
            GlassUtils.checkFunctionArity(1, null);
            result = null;
        }
        if (result == null) {
            SerializationErrors.throwSubtypeNotRegistered(serialName, baseClass);
            throw null;
        }
        return result;
    }

    public static final KSerializer findSerializer(SealedClassSerializer serializer, Encoder encoder, Object value) {
        KClass baseClass = serializer.baseClass;
        // The lookup keys on the value's runtime class. A class with no simple name, such as an
        // anonymous one, is reported by its string form instead.
        KSerializer found = (KSerializer) serializer.class2Serializer.get(Reflection.getOrCreateKotlinClass(value.getClass()));
        KSerializer result;
        if (found != null) {
            result = found;
        } else {
            if (baseClass.isInstance(value)) {
                GlassUtils.checkFunctionArity(1, null);
            }
            result = null;
        }
        if (result == null) {
            result = null;
        }
        if (result == null) {
            KClass valueClass = Reflection.getOrCreateKotlinClass(value.getClass());
            String simpleName = valueClass.getSimpleName();
            SerializationErrors.throwSubtypeNotRegistered(simpleName == null ? String.valueOf(valueClass) : simpleName, baseClass);
            throw null;
        }
        return result;
    }

    public static final Segment toSegment(Object value) {
        // A slot holding the closed sentinel has no segment and is reported as a state error.
        if (value != GlassUtils.closedSentinel) {
            return (Segment) value;
        }
        ErrorSupport.stateError("Does not contain segment");
        return null;
    }

    public static void decodeFourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] out, int index) {
        // The shift test uses the first two bytes to reject overlong four-byte forms and code
        // points above U+10FFFF. After lead byte 0xF0 the second byte must be at least 0x90, and
        // after lead byte 0xF4 it must be below 0x90.
        if (!isNotTrailingByte(byte2) && byte2 + 112 + (byte1 << 28) >> 30 == 0 && !isNotTrailingByte(byte3) && !isNotTrailingByte(byte4)) {
            // The three low bits of the lead byte and six bits from each continuation byte form a
            // 21-bit code point.
            int codePoint = (byte1 & 7) << 18 | (byte2 & 0x3f) << 12 | (byte3 & 0x3f) << 6 | byte4 & 0x3f;
            // high and low surrogate of the supplementary code point
            out[index] = (char) ((codePoint >>> 10) + 55232);
            // 0xD7C0 is 0xD800 minus (0x10000 >> 10), which folds the supplementary offset into
            // the high surrogate. For example, U+1F600 gives 0xD83D and 0xDE00.
            out[index + 1] = (char) ((codePoint & 0x3ff) + 56320);
            return;
        }
        ErrorSupport.formatError("Invalid UTF-8");
    }

    public static void decodeThreeBytes(byte byte1, byte byte2, byte byte3, char[] out, int index) {
        // Lead byte 0xE0 (-32) needs a second byte of at least 0xA0, which excludes overlong
        // forms. Lead byte 0xED (-19) needs a second byte below 0xA0, which excludes surrogates.
        // For example, E2 82 AC gives 0x20AC.
        if (!isNotTrailingByte(byte2) && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96) && !isNotTrailingByte(byte3)) {
            out[index] = (char) ((byte1 & 0xf) << 12 | (byte2 & 0x3f) << 6 | byte3 & 0x3f);
            return;
        }
        ErrorSupport.formatError("Invalid UTF-8");
    }

    public static void decodeTwoBytes(byte byte1, byte byte2, char[] out, int index) {
        // Lead bytes 0xC0 and 0xC1 fall below -62 as signed bytes and only encode overlong forms,
        // so they are refused. For example, C3 A9 gives 0xE9.
        if (byte1 >= -62) {
            if (!isNotTrailingByte(byte2)) {
                out[index] = (char) ((byte1 & 0x1f) << 6 | byte2 & 0x3f);
                return;
            }
            ErrorSupport.formatError("Invalid UTF-8: Illegal trailing byte in 2 bytes utf");
            return;
        }
        ErrorSupport.formatError("Invalid UTF-8: Illegal leading byte in 2 bytes utf");
    }

    public static final boolean isClosed(Object value) {
        return value == GlassUtils.closedSentinel;
    }

    public static boolean isNotTrailingByte(byte b) {
        // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any larger value is
        // not a continuation byte.
        return b > -65;
    }

    public static boolean isValidName(String s) {
        // A valid name is non-null, is not only whitespace, and is at most 128 chars long.
        return s != null && !StringsKt.isBlank(s) && s.length() <= 128;
    }

    /** truncate under the name IconScanService uses. */
    public static CharSequence truncateTo5120(String s) {
        return truncate(s);
    }

    public static CharSequence truncate(String s) {
        CharSequence sequence = s;
        if (s == null) {
            return s;
        }
        // Null passes through unchanged, and longer strings keep their first 5120 chars as a
        // subsequence.
        return s.length() > 5120 ? s.subSequence(0, 5120) : sequence;
    }

    public static void logMessage(int level, String tag, String msg, Throwable t) {
        // Android Logcat output
        switch (level) {
            // Levels other than these four are written only to the module log.
            case Log.ERROR:
                Log.e(tag, msg, t);
                break;
            case Log.WARN:
                Log.w(tag, msg, t);
                break;
            case Log.INFO:
                Log.i(tag, msg, t);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, t);
                break;
        }

        // Xposed module log output
        try {
            // Any failure from the module log is swallowed here. The Logcat calls above sit
            // outside this try block.
            if (t != null) {
                XposedModule module = SettingsHub.module;
                if (module != null) {
                    module.log(level, tag, msg, t);
                    return;
                }
            } else {
                XposedModule module = SettingsHub.module;
                if (module != null) {
                    module.log(level, tag, msg);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static byte[] toByteArray(ArrayList list) {
        // Every element must be a ByteElement, and the array length equals the list size.
        byte[] bytes = new byte[list.size()];
        Iterator iterator = list.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            bytes[i] = ((ByteElement) iterator.next()).value;
            i++;
        }
        return bytes;
    }
}
