package unnamed;

/**
 * Sizes of liquid backdrop samples.
 */
public final class ReflectionUtils {
    /** Largest sample area: 512 Ki pixels. */
    public static final long MAX_SAMPLE_PIXELS = 524_288L;

    /**
     * The sample a backdrop for a view of this size is drawn at: a quarter of each side, rounded
     * up, never below 1, and shrunk evenly when the area exceeds MAX_SAMPLE_PIXELS. For example,
     * 1080x2400 gives 270x600.
     */
    public static LiquidBackdropSize boundedSampleSize(int outputWidth, int outputHeight) {
        long width = Math.max(1L, (Math.max(outputWidth, 0) + 3L) / 4L);
        long height = Math.max(1L, (Math.max(outputHeight, 0) + 3L) / 4L);
        if (width * height > MAX_SAMPLE_PIXELS) {
            double shrink = Math.sqrt(MAX_SAMPLE_PIXELS / (double) (width * height));
            width = Math.max(1L, (long) Math.floor(width * shrink));
            height = Math.max(1L, (long) Math.floor(height * shrink));
        }
        LiquidBackdropSize size = new LiquidBackdropSize();
        size.width = (int) width;
        size.height = (int) height;
        return size;
    }
    /** Calls a suspend block of arity 2 with its receiver and continuation, unchecked. */
    public static Object invokeUnchecked(Object block, Object receiver, kotlin.coroutines.Continuation continuation) {
        return ((kotlin.jvm.functions.Function2) block).invoke(receiver, continuation);
    }

    /** Drops the stack frames up to and including the last one of className (Intrinsics.sanitizeStackTrace). */
    public static Throwable fixStackTrace(Throwable error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        error.setStackTrace(java.util.Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }

    /** Hands an exception no coroutine handler took to the current thread's uncaught handler. */
    public static void reportUncaught(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
