package unnamed;

/**
 * The shared dispatchers of the coroutine copy.
 */
public final class Dispatchers {
    public static final DefaultDispatcher DEFAULT = DefaultDispatcher.instance;

    private Dispatchers() {
    }
}
