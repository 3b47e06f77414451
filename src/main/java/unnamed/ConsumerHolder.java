package unnamed;

/** One insets step of a view's scope; the consumer is cleared when the step is removed. */
public final class ConsumerHolder {
    public DispatchingConsumer consumer;
}
