/*
 * Static helpers for 3x3 float matrices stored row-major in nine-element arrays, with translation
 * in entries 2 and 5 and the projective row in entries 6 to 8. Also provides text-building and
 * serial-descriptor hashing helpers. The matrix routines check finiteness before and after their
 * work and report failure by returning false. invertMultiplyFloatMatrix3 inverts in double
 * precision and then calls multiplyMatrix; applyTranslationToFloatMatrix3x3 calls
 * translateFloatMatrix3x3. The constructor fixes classId at 2, so toString returns the simple
 * class name and hashCode hashes that name.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.text.CharsKt;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Objects;

public abstract class MatrixOps {
    public final byte classId;

    public MatrixOps() {
        classId = 2;
    }

    /**
     * Moves {@code fArr} so that the projected translation of {@code fArr2} lands on the integer position (i, i2).
     */
    public static boolean applyTranslationToFloatMatrix3x3(float[] fArr, float[] fArr2, int i, int i2) {
        Objects.requireNonNull(fArr);
        float f = fArr2[8];
        // Fails if any source entry is non-finite or if w (entry 8) is within 1e-12 of zero, since
        // w is the divisor.
        if (!isFiniteFloatMatrix3x3(fArr2) || Math.abs(f) < 1.0E-12f) {
            return false;
        }
        // Projected translation is tx/w and ty/w; for example, entries 2, 5 and 8 of 10, 4 and 2
        // give (5, 2).
        float f2 = fArr2[2] / f;
        float f3 = fArr2[5] / f;
        if (Math.abs(f2) <= Float.MAX_VALUE && Math.abs(f3) <= Float.MAX_VALUE) {
            // The subtraction is done in long so it cannot overflow int. For example, a target of
            // (7, 3) against a projected (5, 2) translates fArr by (2, 1).
            translateFloatMatrix3x3(fArr, ((long) i) - ((long) MathKt.roundToInt(f2)), ((long) i2) - ((long) MathKt.roundToInt(f3)));
            // The result is checked again because the translation can overflow to infinity.
            return isFiniteFloatMatrix3x3(fArr);
        }
        return false;
    }

    /**
     * Appends one item: through transform when given, a CharSequence directly, a Character as a
     * single char, and anything else via toString. A null with no transform appends the text
     * "null".
     */
    public static void appendElement(StringBuilder sb, Object obj, Transform transform) throws IOException {
        if (transform != null) {
            sb.append((CharSequence) transform.invoke(obj));
        } else if (obj == null) {
            sb.append((CharSequence) null);
        } else if (obj instanceof CharSequence) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append((char) ((Character) obj).charValue());
        } else {
            sb.append((CharSequence) obj.toString());
        }
    }

    /**
     * Inverts {@code fArr2} into {@code fArr4}, multiplies the inverse with {@code fArr} into {@code fArr3}
     * and scales the first column of the result by {@code f} and the second by {@code f2}.
     */
    public static boolean invertMultiplyFloatMatrix3(float[] fArr, float[] fArr2, float f, float f2, float[] fArr3, float[] fArr4) {
        Objects.requireNonNull(fArr);
        // Rejects non-finite matrices and scale factors that are non-finite or not strictly
        // positive; the negated comparisons also reject NaN.
        if (!isFiniteFloatMatrix3x3(fArr) || !(Math.abs(f) <= Float.MAX_VALUE) || !(Math.abs(f2) <= Float.MAX_VALUE) || f <= 0.0f || f2 <= 0.0f || !isFiniteFloatMatrix3x3(fArr2)) {
            return false;
        }
        double d = fArr2[0];
        double d2 = fArr2[1];
        double d3 = fArr2[2];
        double d4 = fArr2[3];
        double d5 = fArr2[4];
        double d6 = fArr2[5];
        double d7 = fArr2[6];
        double d8 = fArr2[7];
        double d9 = fArr2[8];
        // Cofactors laid out as the adjugate in row-major order; d10, d11 and d12 form the first
        // row of the inverse before dividing by the determinant.
        double d10 = (d5 * d9) - (d6 * d8);
        double d11 = (d3 * d8) - (d2 * d9);
        double d12 = (d2 * d6) - (d3 * d5);
        double d13 = (d6 * d7) - (d4 * d9);
        double d14 = (d9 * d) - (d3 * d7);
        double d15 = (d3 * d4) - (d6 * d);
        double d16 = (d4 * d8) - (d5 * d7);
        double d17 = (d7 * d2) - (d8 * d);
        double d18 = (d * d5) - (d4 * d2);
        double d19 = (d2 * d13) + (d * d10);
        // Determinant by expansion along the first row: a*d10 + b*d13 + c*d16, where d13 already
        // carries the minus sign.
        double det = (d3 * d16) + d19;
        // Fails on an infinite or NaN determinant, or one within 1e-12 of zero, meaning the matrix
        // is singular.
        if (!(Math.abs(det) <= Double.MAX_VALUE) || Math.abs(det) < 1.0E-12d) {
            return false;
        }
        double d20 = 1.0d / det;
        float f3 = (float) (d10 * d20);
        float f4 = (float) (d11 * d20);
        float f5 = (float) (d12 * d20);
        float f6 = (float) (d13 * d20);
        float f7 = (float) (d14 * d20);
        float f8 = (float) (d15 * d20);
        float f9 = (float) (d16 * d20);
        float f10 = (float) (d17 * d20);
        float f11 = (float) (d20 * d18);
        // Entries beyond float range become infinity when narrowed, so any such entry fails the
        // check.
        if (Math.abs(f3) > Float.MAX_VALUE || Math.abs(f4) > Float.MAX_VALUE || Math.abs(f5) > Float.MAX_VALUE || Math.abs(f6) > Float.MAX_VALUE || Math.abs(f7) > Float.MAX_VALUE || Math.abs(f8) > Float.MAX_VALUE || Math.abs(f9) > Float.MAX_VALUE || Math.abs(f10) > Float.MAX_VALUE || Math.abs(f11) > Float.MAX_VALUE) {
            return false;
        }
        // The inverse is written to fArr4 before the final check, so fArr4 is overwritten even
        // when the method returns false.
        fArr4[0] = f3;
        fArr4[1] = f4;
        fArr4[2] = f5;
        fArr4[3] = f6;
        fArr4[4] = f7;
        fArr4[5] = f8;
        fArr4[6] = f9;
        fArr4[7] = f10;
        fArr4[8] = f11;
        multiplyMatrix(fArr4, fArr, fArr3);
        // Column 0 (entries 0, 3, 6) is scaled by f and column 1 (entries 1, 4, 7) by f2; column 2
        // is left unchanged.
        fArr3[0] = f * fArr3[0];
        fArr3[3] = f * fArr3[3];
        fArr3[6] = f * fArr3[6];
        fArr3[1] = fArr3[1] * f2;
        fArr3[4] = fArr3[4] * f2;
        fArr3[7] = fArr3[7] * f2;
        return isFiniteFloatMatrix3x3(fArr3);
    }

    /**
     * Hashes a descriptor by folding, with multiplier 31, its serial name, the given descriptor
     * array, the serial names of its elements and then their kinds. Each element pass uses a fresh
     * FontIterator sized to the element count. A null name or kind contributes 0, and int overflow
     * wraps.
     */
    public static final int mhGraphComputeHashCode(SerialDescriptor serialDescriptor, SerialDescriptor[] serialDescriptorArr) {
        Objects.requireNonNull(serialDescriptorArr);
        int hashCode = (serialDescriptor.getSerialName().hashCode() * 31) + Arrays.hashCode(serialDescriptorArr);
        FontIterator namesIterator = new FontIterator((byte) 3);
        namesIterator.descriptor = serialDescriptor;
        namesIterator.remaining = serialDescriptor.getElementsCount();
        VarHandle.storeStoreFence();
        int i = 1;
        while (namesIterator.hasNext()) {
            String b = ((SerialDescriptor) namesIterator.next()).getSerialName();
            i = (i * 31) + (b != null ? b.hashCode() : 0);
        }
        FontIterator kindsIterator = new FontIterator((byte) 3);
        kindsIterator.descriptor = serialDescriptor;
        kindsIterator.remaining = serialDescriptor.getElementsCount();
        VarHandle.storeStoreFence();
        int i2 = 1;
        while (kindsIterator.hasNext()) {
            MatrixOps matrixOps = ((SerialDescriptor) kindsIterator.next()).getKind();
            i2 = (i2 * 31) + (matrixOps != null ? matrixOps.hashCode() : 0);
        }
        return ((hashCode * 31) + i) * 31 + i2;
    }

    /**
     * Maps a single-bit type flag (1 to 512) to its bit index.
     */
    public static int typeToIndex(int i) {
        // Returns the bit index of a single flag; for example, 64 yields 6.
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 4) {
            return 2;
        }
        if (i == 8) {
            return 3;
        }
        if (i == 16) {
            return 4;
        }
        if (i == 32) {
            return 5;
        }
        if (i == 64) {
            return 6;
        }
        if (i == 128) {
            return 7;
        }
        if (i == 256) {
            return 8;
        }
        if (i == 512) {
            return 9;
        }
        // Any other value, such as 0, 3 or 1024, goes here; the return below is reached only if
        // this call returns normally.
        Errors.throwInvalidArgument(ObjectUtils.concatStringInt("type needs to be >= FIRST and <= LAST, type=", i));
        return 0;
    }

    /**
     * Formats {@code j} as an unsigned value in radix {@code i}.
     */
    public static final String mhLongToString(int i, long j) {
        if (j >= 0) {
            CharsKt.checkRadix(i);
            String l = Long.toString(j, i);
            Objects.requireNonNull(l);
            return l;
        }
        // Negative j is formatted as unsigned. Shifting right once without sign makes the value
        // positive; dividing and doubling gives a quotient that is at most one too small, and the
        // remainder check corrects it. For example, radix 10 and j = -1 give j3 =
        // 1844674407370955160 and j4 = 15. The correction gives 1844674407370955161 and 5, so the
        // output is "18446744073709551615".
        long j2 = i;
        long j3 = ((j >>> 1) / j2) << 1;
        long j4 = j - (j3 * j2);
        if (j4 >= j2) {
            j4 -= j2;
            j3++;
        }
        CharsKt.checkRadix(i);
        String l2 = Long.toString(j3, i);
        Objects.requireNonNull(l2);
        CharsKt.checkRadix(i);
        String l3 = Long.toString(j4, i);
        Objects.requireNonNull(l3);
        return l2.concat(l3);
    }

    /** The same as newPair, under the name the icon scanner calls. */
    public static final ContextSnapshot pairOf(Object first, Object second) {
        return newPair(first, second);
    }

    public static final ContextSnapshot newPair(Object obj, Object obj2) {
        ContextSnapshot contextSnapshot = new ContextSnapshot();
        contextSnapshot.first = obj;
        contextSnapshot.second = obj2;
        // Keeps the field stores ordered before the pair's reference escapes.
        VarHandle.storeStoreFence();
        return contextSnapshot;
    }

    /**
     * Builds "serialName(" + the items + ")" over the range from 0 to the element count, joined
     * with ", ". Each index is rendered by a ModuleHooks transform bound to the descriptor.
     */
    public static final String describeNode(SerialDescriptor serialDescriptor) {
        ClosedIntRange range = NumberUtils.createRange(0, serialDescriptor.getElementsCount());
        String prefix = serialDescriptor.getSerialName() + "(";
        ModuleHooks transform = new ModuleHooks((byte) 13);
        transform.state = serialDescriptor;
        VarHandle.storeStoreFence();
        return CollectionUtils.joinToString(range, ", ", prefix, ")", transform, 24);
    }

    public static boolean isFiniteFloatMatrix3x3(float[] fArr) {
        Objects.requireNonNull(fArr);
        for (int i = 0; i < 9; i++) {
            // Negated comparisons make NaN fail along with both infinities.
            if (!(fArr[i] >= (-Float.MAX_VALUE)) || !(fArr[i] <= Float.MAX_VALUE)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes the row-major product fArr times fArr2 into fArr3. All inputs are read into locals
     * before any write, so fArr3 may be the same array as either input.
     */
    public static void multiplyMatrix(float[] fArr, float[] fArr2, float[] fArr3) {
        Objects.requireNonNull(fArr2);
        Objects.requireNonNull(fArr3);
        float f = fArr[0];
        float f2 = fArr2[0];
        float f3 = fArr[1];
        float f4 = fArr2[3];
        float f5 = fArr[2];
        float f6 = fArr2[6];
        float f7 = fArr2[1];
        float f8 = fArr2[4];
        float f9 = fArr2[7];
        float f10 = fArr2[2];
        float f11 = fArr2[5];
        float f12 = fArr2[8];
        float f13 = fArr[3];
        float f14 = fArr[4];
        float f15 = fArr[5];
        float f16 = fArr[6];
        float f17 = fArr[7];
        float f18 = fArr[8];
        fArr3[0] = (f3 * f4) + (f * f2) + (f5 * f6);
        fArr3[1] = (f3 * f8) + (f * f7) + (f5 * f9);
        fArr3[2] = (f3 * f11) + (f * f10) + (f5 * f12);
        fArr3[3] = (f14 * f4) + (f13 * f2) + (f15 * f6);
        fArr3[4] = (f14 * f8) + (f13 * f7) + (f15 * f9);
        fArr3[5] = (f14 * f11) + (f13 * f10) + (f15 * f12);
        fArr3[6] = (f18 * f6) + ((f17 * f4) + (f16 * f2));
        fArr3[7] = (f18 * f9) + ((f17 * f8) + (f16 * f7));
        fArr3[8] = (f18 * f12) + ((f17 * f11) + (f16 * f10));
    }

    /**
     * Premultiplies by a translation, so rows 0 and 1 gain f and f2 times the projective row. For
     * an affine matrix with bottom row (0, 0, 1), this only adds f to entry 2 and f2 to entry 5.
     */
    public static void translateFloatMatrix3x3(float[] fArr, float f, float f2) {
        fArr[0] = (fArr[6] * f) + fArr[0];
        fArr[1] = (fArr[7] * f) + fArr[1];
        fArr[2] = (fArr[8] * f) + fArr[2];
        float f3 = fArr[3];
        fArr[3] = (fArr[6] * f2) + f3;
        float f4 = fArr[4];
        fArr[4] = (fArr[7] * f2) + f4;
        float f5 = fArr[5];
        fArr[5] = (fArr[8] * f2) + f5;
    }

    @Override
    public int hashCode() {
        // classId is always 2 from the only constructor, so the hash follows toString's simple
        // class name.
        switch (this.classId) {
            case 2:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.classId) {
            case 2:
                String b = ClassWrapper.of(getClass()).computeSimpleName();
                Objects.requireNonNull(b);
                return b;
            default:
                return super.toString();
        }
    }
}
