/*
 * Static helpers for clamping numbers, writing and reading long bytes, resolving a renderer
 * activation state, checking a rectangle against bounds, reading a Reader into text, parsing
 * unsigned decimals, building a half-open int range and reporting an unexpected character. The
 * methods share no state, and the parsers return null instead of throwing on bad input.
 */
package unnamed;

import kotlin.text.CharsKt;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.invoke.VarHandle;

public abstract class NumberUtils {
    /**
     * Returns the nearest bound when the value is outside [min, max], e.g. coerceIn(5.0, 0.0, 3.0)
     * is 3.0; the negated test lets NaN bounds pass without throwing, and a NaN value comes back
     * unchanged.
     */
    public static double coerceIn(double d, double d2, double d3) {
        if (!(d2 > d3)) {
            return d < d2 ? d2 : d > d3 ? d3 : d;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + d3 + " is less than minimum " + d2 + ".");
    }

    public static float coerceIn(float f, float f2, float f3) {
        if (!(f2 > f3)) {
            return f < f2 ? f2 : f > f3 ? f3 : f;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + f3 + " is less than minimum " + f2 + ".");
    }

    public static int coerceIn(int i, int i2, int i3) {
        if (i2 <= i3) {
            return i < i2 ? i2 : i > i3 ? i3 : i;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + ".");
    }

    public static long coerceIn(long j, long j2, long j3) {
        if (j2 <= j3) {
            return j < j2 ? j2 : j > j3 ? j3 : j;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j3 + " is less than minimum " + j2 + ".");
    }

    /**
     * For each byte position from i2 up to i3 - 1, counting the most significant byte as 0, looks
     * that byte up in ShortLookup.values and writes the entry's high then low byte from offset i,
     * so 2 × (i3 - i2) bytes are written, and none when i3 <= i2.
     */
    public static final void encodeLongToBytes(long j, byte[] bArr, int i, int i2, int i3) {
        int i4 = 7 - i2;
        int i5 = 8 - i3;
        if (i5 <= i4) {
            while (true) {
                long j2 = j >> (i4 << 3);
                long j3 = 255;
                int i6 = ShortLookup.values[(int) (j2 & j3)];
                int i7 = i + 1;
                bArr[i] = (byte) (i6 >> 8);
                i += 2;
                bArr[i7] = (byte) i6;
                if (i4 == i5) {
                    return;
                } else {
                    i4--;
                }
            }
        }
    }

    /**
     * Big-endian: bArr[i] is the most significant byte, e.g. seven zero bytes followed by 0x05
     * give 5; eight bytes from i must exist.
     */
    public static final long readLongBigEndian(byte[] bArr, int i) {
        return ((((bArr[i] & 255L) << 56) | ((bArr[i + 1] & 255L) << 48) | ((bArr[i + 2] & 255L) << 40) | ((bArr[i + 3] & 255L) << 32) | ((bArr[i + 4] & 255L) << 24) | ((bArr[i + 5] & 255L) << 16) | ((bArr[i + 6] & 255L) << 8)) | (bArr[i + 7] & 255L));
    }

    /**
     * After the version and attempt id checks, a state with content is rolled back to EMPTY for
     * kind ordinal 0 and rejected for ordinal 1; an active state whose version differs from i is
     * replaced by one carrying i and the attempt id; anything else is returned unchanged as READY.
     */
    public static ActivationResult resolveActivation(ActivationState state, int i, String attemptId) {
        int currentRendererVersion = state.version;
        if (i < 0) {
            throw new IllegalArgumentException("Liquid renderer version must not be negative".toString());
        }
        if (!ActivationState.isValidAttemptId(attemptId)) {
            throw new IllegalArgumentException("Liquid activation attempt id must be non-blank and at most 128 characters".toString());
        }
        if (state.content != null) {
            int ordinal = state.kind.ordinal();
            if (ordinal == 0) {
                ActivationState activationState = ActivationState.EMPTY;
                return new ActivationResult(activationState, !ObjectUtils.areEqual(activationState, state), ResultCode.INCOMPLETE_PENDING_ROLLED_BACK);
            }
            if (ordinal == 1) {
                throw new IllegalStateException(("Canonical pending Liquid cannot use Liquid as its rollback state: " + currentRendererVersion).toString());
            }
            // throwUnsupported always throws for any other kind, so the null return never runs.
            Errors.throwUnsupported();
            return null;
        }
        if (state.isActive() && currentRendererVersion != i) {
            return new ActivationResult(new ActivationState(FontEntry.LIQUID, FontEntry.MATERIAL_YOU, FontEntry.LIQUID, i, attemptId), true, ResultCode.RENDERER_REVALIDATION_REQUIRED);
        }
        return new ActivationResult(state, false, ResultCode.READY);
    }

    public static final boolean isWithinBounds(int i, int i2, IntRect rect) {
        // Needs a non-empty rectangle inside [0, i] × [0, i2], e.g. with i = 100 and i2 = 50, (0,
        // 0, 100, 50) passes and right = 101 fails.
        return (rect != null && rect.left >= 0 && rect.top >= 0 && rect.right > rect.left && rect.bottom > rect.top && rect.right <= i && rect.bottom <= i2) ? true : false;
    }

    /**
     * Reads in 8192-char chunks until read returns -1; the reader is left open for the caller.
     */
    public static final String readText(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] cArr = new char[8192];
        for (int read = reader.read(cArr); read >= 0; read = reader.read(cArr)) {
            stringWriter.write(cArr, 0, read);
        }
        String string = stringWriter.toString();
        string.getClass();
        return string;
    }

    /**
     * Returns null for an empty string, a lone "+", any other leading sign, any non-digit or a
     * value above 4294967295; the result keeps all 32 bits, so "4294967295" holds -1 as a signed
     * int.
     */
    public static final UnsignedInt parseUnsignedInt(String str) {
        CharsKt.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int result = 0;
        char first = str.charAt(0);
        int start;
        if (first < '0') {
            start = 1;
            if (length == 1 || first != '+') {
                return null;
            }
        } else {
            start = 0;
        }
        // The limit starts loose and is tightened to the exact radix-10 bound on the first overflow check.
        int limit = 119304647;
        for (; start < length; start++) {
            int digit = Character.digit((int) str.charAt(start), 10);
            if (digit < 0) {
                return null;
            }
            // Once result exceeds the loose limit, the limit becomes 0xFFFFFFFF / 10 = 429496729,
            // above which multiplying by 10 would overflow; a second overshoot after tightening
            // returns null.
            if (Integer.compareUnsigned(result, limit) > 0) {
                if (limit != 119304647) {
                    return null;
                }
                limit = Integer.divideUnsigned(-1, 10);
                if (Integer.compareUnsigned(result, limit) > 0) {
                    return null;
                }
            }
            int scaled = result * 10;
            result = digit + scaled;
            // An unsigned sum smaller than scaled means the digit wrapped past 2^32, e.g.
            // 429496729 × 10 + 6.
            if (Integer.compareUnsigned(result, scaled) < 0) {
                return null;
            }
        }
        UnsignedInt parsed = new UnsignedInt();
        parsed.value = result;
        VarHandle.storeStoreFence();
        return parsed;
    }

    public static final UnsignedLong parseUnsignedLong(String str) {
        // Throws NullPointerException on a null string; otherwise works like parseUnsignedInt,
        // with the 64-bit bound 18446744073709551615.
        str.getClass();
        CharsKt.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char first = str.charAt(0);
        if (first < '0') {
            i = 1;
            if (length == 1 || first != '+') {
                return null;
            }
        }
        long j = 0L;
        // The limit starts loose and is tightened to the exact radix-10 bound on the first overflow check.
        long j2 = 512409557603043100L;
        for (; i < length; i++) {
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (Long.compareUnsigned(j, j2) > 0) {
                if (j2 != 512409557603043100L) {
                    return null;
                }
                j2 = Long.divideUnsigned(-1L, 10L);
                if (Long.compareUnsigned(j, j2) > 0) {
                    return null;
                }
            }
            long j3 = j * 10;
            j = (digit & 0xffffffffL) + j3;
            if (Long.compareUnsigned(j, j3) < 0) {
                return null;
            }
        }
        UnsignedLong parsed = new UnsignedLong();
        parsed.value = j;
        VarHandle.storeStoreFence();
        return parsed;
    }

    /**
     * Turns the half-open range [i, i2) into the closed range [i, i2 - 1] with step 1, e.g. (2, 5)
     * gives 2..4; for i2 equal to Integer.MIN_VALUE, i2 - 1 would underflow, so EMPTY is returned.
     */
    public static ClosedIntRange createRange(int i, int i2) {
        if (i2 > Integer.MIN_VALUE) {
            return new ClosedIntRange(i, i2 - 1, 1);
        }
        ClosedIntRange intRange = ClosedIntRange.EMPTY;
        return ClosedIntRange.EMPTY;
    }

    /**
     * Example: index 1 of "abc" expecting "digit" reports "Expected digit at index 1, but was
     * 'b'"; an index outside the string throws StringIndexOutOfBoundsException instead.
     */
    public static final void throwExpectedChar(int i, String str, String str2) {
        throw new IllegalArgumentException("Expected " + str2 + " at index " + i + ", but was '" + str.charAt(i) + "'");
    }
}
