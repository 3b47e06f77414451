package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ObjectUtils {

    /**
     * Returns null for zero instead of going negative. For example, 3 gives 2.
     */
    public static Integer decrementOrNull(int from) {
        if (from != 0) return from - 1;
        else return null;
    }

    /**
     * Linear map. With min 2, scale 0.5 and offset 1, an x of 6 gives 3.
     */
    public static float lerp(float x, float min, float scale, float offset) {
        return (x - min) * scale + offset;
    }

    /**
     * One multiply-accumulate hash step: (hash(value) + acc) * mul.
     */
    public static int hashFloatCombine(float value, int acc, int mul) {
        return (Float.hashCode(value) + acc) * mul;
    }

    public static int hashIntCombine(int value, int acc, int mul) {
        return (Integer.hashCode(value) + acc) * mul;
    }

    /**
     * Changes the buffer's byte order as a side effect, and reads at the current position without
     * advancing it.
     */
    public static int readIntWithOrder(ByteBuffer b, ByteOrder order) {
        b.order(order);
        return b.getInt(b.position());
    }

    public static int hashBooleanCombine(boolean value, int acc, int mul) {
        return (Boolean.hashCode(value) + acc) * mul;
    }

    public static String concatIntsAndStrings(int a, int b, String prefix, String mid) {
        return prefix + a + mid + b;
    }

    public static String concatStringInt(String a, int b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwoToBuilder(StringBuilder builder, String a, String b) {
        builder.append(a)
               .append(b);
        return builder.toString();
    }

    /**
     * Closes an AutoCloseable directly. An ExecutorService is shut down and awaited until it
     * terminates. Any other argument throws IllegalArgumentException.
     */
    public static void closeExecutorOrCloseable(AutoCloseable scope) throws Exception {
        if (scope instanceof AutoCloseable) {
            scope.close();
        } else if ((Object) scope instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) (Object) scope;
            // The common pool is shared and is never shut down here.
            if (executor != ForkJoinPool.commonPool()) {
                boolean completed = executor.isTerminated();
                if (!completed) {
                    executor.shutdown();
                    boolean interrupted = false;
                    // Keeps waiting until termination. The first interrupt escalates to
                    // shutdownNow, and the interrupt flag is restored once waiting ends.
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
     * The executor branch follows the same shutdown rules as the method above.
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
     * Unknown codes yield the string "null", not a null reference.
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
}
