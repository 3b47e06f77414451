package unnamed;

/**
 * The event loop of the current thread.
 */
public final class EventLoops {
    private static final ThreadLocal LOOPS = ThreadLocal.withInitial(EventLoop::new);

    private EventLoops() {
    }

    public static EventLoop current() {
        return (EventLoop) LOOPS.get();
    }
}
