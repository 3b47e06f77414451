package unnamed;

/**
 * An observer of a view's insets: the consumer that receives each dispatched snapshot.
 */
public final class InsetsObserver {
    public DispatchingConsumer consumer;
}
