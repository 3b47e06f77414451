package unnamed;

/**
 * Final state of a job or resume value that failed with cause; handled is set once the failure
 * has been reported.
 */
public class CompletedExceptionally {
    public static final long HANDLED_OFFSET;
    public final Throwable cause;
    private volatile int _handled;

    static {
        try {
            HANDLED_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(CompletedExceptionally.class.getDeclaredField("_handled"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    public final boolean makeHandled() {
        return UnsafeHolder.UNSAFE.compareAndSwapInt(this, HANDLED_OFFSET, 0, 1);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this)) + '[' + this.cause + ']';
    }
}
