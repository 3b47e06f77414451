/*
 * Collects static helpers used across the program: null-safe equality and comparison wrappers over
 * Kotlin's Intrinsics, hash and string combinators, and closing helpers for resources and
 * executors. It also holds the arithmetic of an edge-stretch effect that scales and offsets
 * clipped content, and renderWith installs a conditional background drawable on a View. The
 * methods keep no state between calls, and CLOSED is the only shared object.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared checks and small helpers (kotlin's Intrinsics and friends); ManagedBase and UtilsBase
 * extend it.
 */
public abstract class ObjectUtils {

    /**
     * Returns the predecessor for any non-zero input, negative ones included (5 gives 4, -1 gives
     * -2), and null only for zero.
     */
    public static Integer decrementOrNull(int from) {
        if (from != 0) return from - 1;
        else return null;
    }

    /**
     * Shifts x by min, scales it, then adds offset: x 3, min 1, scale 2 and offset 10 give (3 - 1)
     * * 2 + 10 = 14.
     */
    public static float lerp(float x, float min, float scale, float offset) {
        return (x - min) * scale + offset;
    }

    /**
     * One step of a running hash: the value's hash plus the accumulated total, times the
     * multiplier, with int overflow wrapping silently. The int and boolean forms follow the same
     * scheme, so hashIntCombine(3, 0, 31) gives 93.
     */
    public static int hashFloatCombine(float value, int acc, int mul) {
        return (Float.hashCode(value) + acc) * mul;
    }

    public static int hashIntCombine(int value, int acc, int mul) {
        return (Integer.hashCode(value) + acc) * mul;
    }

    /**
     * Sets the buffer's byte order, which stays changed for later reads, then reads four bytes at
     * the current position without advancing it. Fewer than four remaining bytes make getInt throw
     * IndexOutOfBoundsException.
     */
    public static int readIntWithOrder(ByteBuffer b, ByteOrder order) {
        b.order(order);
        return b.getInt(b.position());
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so true with acc 0 and mul 31 gives
     * 38161.
     */
    public static int hashBooleanCombine(boolean value, int acc, int mul) {
        return (Boolean.hashCode(value) + acc) * mul;
    }

    /**
     * The numbers come first in the arguments, but the text reads prefix, a, mid, b: a 1, b 2,
     * prefix x= and mid a comma give x=1,2.
     */
    public static String concatIntsAndStrings(int a, int b, String prefix, String mid) {
        return prefix + a + mid + b;
    }

    public static String concatStringInt(String a, int b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates the caller's builder and returns its whole content, including anything appended
     * before this call.
     */
    public static String appendTwoToBuilder(StringBuilder builder, String a, String b) {
        builder.append(a)
               .append(b);
        return builder.toString();
    }

    /**
     * Closes an AutoCloseable directly. An ExecutorService other than the common pool is shut down
     * and awaited in one-day slices until it terminates. The first interrupt triggers shutdownNow,
     * later ones only keep the wait going, and the thread's interrupt flag is restored at the end.
     * Any other argument, null included, throws IllegalArgumentException.
     */
    public static void closeExecutorOrCloseable(AutoCloseable scope) throws Exception {
        if (scope instanceof AutoCloseable) {
            scope.close();
        } else if ((Object) scope instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) (Object) scope;
            if (executor != ForkJoinPool.commonPool()) {
                boolean completed = executor.isTerminated();
                if (!completed) {
                    executor.shutdown();
                    boolean interrupted = false;
                    while (!completed) {
                        try {
                            completed = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                interrupted = true;
                                executor.shutdownNow();
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread()
                              .interrupt();
                    }
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Takes the same steps as closeExecutorOrCloseable: a direct close, otherwise an executor
     * shutdown with an interrupt-preserving wait, otherwise IllegalArgumentException.
     */
    public static void closeAutoCloseableOrExecutor(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) closeable;
            if (executor != ForkJoinPool.commonPool()) {
                boolean completed = executor.isTerminated();
                if (!completed) {
                    executor.shutdown();
                    boolean interrupted = false;
                    while (!completed) {
                        try {
                            completed = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                interrupted = true;
                                executor.shutdownNow();
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread()
                              .interrupt();
                    }
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Maps codes 1 to 3 to their mode names; any other code yields the four-letter text null, not
     * a null reference.
     */
    public static String modeName(int type) {
        switch (type) {
            case 1:
                return "DECLARED";
            case 2:
                return "SUPERCLASSES";
            case 3:
                return "JAVA_PUBLIC";
            default:
                return "null";
        }
    }

    /** Marks a delayed task that has left its heap for good. */
    public static final Object CLOSED = new Object();

    /**
     * Kotlin's null-safe equality: two nulls are equal, a single null is not, and otherwise
     * first.equals(second) decides. The aliases below all delegate here.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsNullable(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isSame(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean mapEquals(Map map, Object other) {
        return areEqual(map, other);
    }

    public static boolean textMatches(String first, String second) {
        return areEqual(first, second);
    }

    /** Hex digests compare without regard to case. */
    public static boolean matchesHash(String actual, String expected) {
        // Either side null gives false, even when both are null, unlike areEqual.
        return actual != null && expected != null && actual.equalsIgnoreCase(expected);
    }

    /**
     * Kotlin ordering that returns 0 for the same reference and treats null as smaller than any
     * value; otherwise first.compareTo(second) decides.
     */
    public static int compareValues(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    /**
     * Throws NullPointerException when value is null and does nothing otherwise.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Never returns normally: it throws Kotlin's UninitializedPropertyAccessException naming the
     * lateinit property, and throwUninitializedProperty does the same.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void requireInRange(String name, float value, float minimum, float maximum) {
        // The absolute-value test rejects both infinities. Name alpha with value 1.5 and range 0
        // to 1 throws with the message alpha must be in [0.0, 1.0], was 1.5.
        if (Math.abs(value) > Float.MAX_VALUE || value < minimum || value > maximum) {
            throw new IllegalArgumentException(name + " must be in [" + minimum + ", " + maximum + "], was " + value);
        }
    }

    /**
     * Clamps into 0 to 1: 1.7 becomes 1 and -0.3 becomes 0.
     */
    public static float normalize(float value) {
        return Math.max(0f, Math.min(value, 1f));
    }

    /**
     * Kotlin's helper for implementing Collection.toArray; toArrayInto reuses the given array when
     * it is large enough, per the Collection.toArray contract.
     */
    public static Object[] toArray(Collection collection) {
        return CollectionToArray.toArray(collection);
    }

    public static Object[] toArrayInto(Collection collection, Object[] array) {
        return CollectionToArray.toArray(collection, array);
    }

    /** Closes every element; the first failure is thrown after all were tried. */
    public static void closeAll(List closeables) {
        Exception first = null;
        // The cast sits inside the try, so a null or non-AutoCloseable element is recorded like a
        // failed close and the loop goes on.
        for (Object closeable : closeables) {
            try {
                ((AutoCloseable) closeable).close();
            } catch (Exception e) {
                if (first == null) {
                    first = e;
                } else {
                    first.addSuppressed(e);
                }
            }
        }
        // Unchecked failures are rethrown unchanged, while checked ones are wrapped in
        // RuntimeException so the method needs no throws clause. With no failure it returns
        // normally.
        if (first instanceof RuntimeException) {
            throw (RuntimeException) first;
        }
        if (first != null) {
            throw new RuntimeException(first);
        }
    }

    public static Class toJavaClass(ClassReference reference) {
        // Unwraps the Java Class held in the reference's jClass field.
        return reference.jClass;
    }

    public static Iterator arrayIterator(Object[] array) {
        return ArrayIteratorKt.iterator(array);
    }

    /**
     * Whether ancestor clips cut the content on a side: more than half a pixel of it is hidden
     * while some stays visible and the stretch can move it (maxDistance scaled by ratio).
     */
    public static boolean isNearEdge(float clippedInset, float visibleSize, float maxDistance, float scaleRatio) {
        // All three tests are strict, so an inset of exactly 0.5 pixels counts as not clipped.
        return clippedInset > 0.5f && visibleSize > 0f && maxDistance * scaleRatio > 0f;
    }

    /** A clipped side moves at most maxDistance; other sides keep their limit. */
    public static float edgeLimit(float limit, float maxDistance, boolean clipped) {
        // Example: limit 10 and maxDistance 4 give 4 on a clipped side and 10 otherwise.
        return clipped ? Math.min(limit, maxDistance) : limit;
    }

    /**
     * The view scale that grows the visible content (contentSize) by as many pixels as scale
     * grows it, at most offset per side. Example: scale 1.02, content 100, view 200 and offset 5
     * gives 1 + 2 / 200 = 1.01.
     */
    public static float adjustScale(float scale, float contentSize, float offset, int viewSize) {
        // A non-positive view size, or a content size that is not positive (NaN included), leaves
        // scale unchanged and avoids a division by zero.
        if (viewSize <= 0 || !(contentSize > 0f)) {
            return scale;
        }
        // Growth is clamped to twice offset in either direction, one offset per side. Scale 1.2,
        // content 100, offset 5 and view 200 clamp 20 to 10 and give 1.05.
        float growth = Math.max(-2f * offset, Math.min((scale - 1f) * contentSize, 2f * offset));
        return 1f + growth / viewSize;
    }

    /**
     * The translation that makes a scale about viewPivot look like a scale about wantedPivot:
     * (wantedPivot - viewPivot) * (1 - scale).
     */
    public static float pivotOffset(float wantedPivot, float viewPivot, float scale) {
        // Example: wanted pivot 100, view pivot 50 and scale 0.5 give 50 * 0.5 = 25.
        return (wantedPivot - viewPivot) * (1f - scale);
    }

    /**
     * Puts the painter (glass over the given bounds) under target's content as its background,
     * drawn only while isActive returns true; returns target.
     */
    public static View renderWith(View target, Function0 isActive, Function2 painter) {
        // Replaces any background the view had before.
        target.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // Only an exact Boolean.TRUE paints; false, null or any other result skips that
                // frame. Each draw passes a fresh RectF copy of the current bounds.
                if (Boolean.TRUE.equals(isActive.invoke())) {
                    painter.invoke(canvas, new RectF(getBounds()));
                }
            }

            // Alpha and color filters are ignored, and the drawable always reports itself
            // translucent.
            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        });
        return target;
    }
}
