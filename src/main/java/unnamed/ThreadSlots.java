package unnamed;

/**
 * The event loop that owns delayed tasks (kotlinx EventLoopImplBase): closed turns 1 once it takes
 * no more tasks. The offsets are for Unsafe volatile access.
 */
public class ThreadSlots {
    private volatile Object state;
    private volatile int closed;
    public static final int stateOffset;
    public static final long closedOffset;

    static {
        try {
            stateOffset = (int) UnsafeHolder.UNSAFE.objectFieldOffset(ThreadSlots.class.getDeclaredField("state"));
            closedOffset = UnsafeHolder.UNSAFE.objectFieldOffset(ThreadSlots.class.getDeclaredField("closed"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
