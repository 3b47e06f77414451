package unnamed;

/**
 * The shared state of a resolvable future: its value, its listeners (Signal.TOMBSTONE once they
 * have run) and its waiting threads.
 */
public class QueueHead {
    public volatile Object value;
    public volatile Signal listeners;
    public volatile WaiterNode waiters;
}
