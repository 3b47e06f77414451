package unnamed;

/** The owner a LongQueue belongs to; no member of it is read. */
public interface QueueOwner {}
