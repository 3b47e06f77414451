/*
 * Job node that runs its handler at most once, on the first onFailure call, by switching an int
 * flag from 0 to 1 with a compare-and-swap.
 */
package unnamed;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;

public final class OnceCompletionHandler extends AbstractJobNode {


    @Override
    public boolean isCancelling() {
        return true;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Only the caller whose compare-and-swap moves _invoked$volatile from 0 to 1 runs handler.
        // Repeated or concurrent calls after that do nothing.
        if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            this.handler.invoke(throwable);
        }
    }

    private volatile int _invoked$volatile;
    public Function1 handler;

    /**
     * Field offset used by the compare-and-swap. It is resolved once at class load, and any
     * reflective failure is rethrown unchecked.
     */
    public static final long invokedOffset;
    static {
        try {
            Field field = OnceCompletionHandler.class.getDeclaredField("_invoked$volatile");
            invokedOffset = UnsafeHolder.UNSAFE.objectFieldOffset(field);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
