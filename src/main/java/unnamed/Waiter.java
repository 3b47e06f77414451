package unnamed;

/** A suspended party parked on a segment cell (kotlinx Waiter). */
public interface Waiter extends IndexedConsumer {}
