package unnamed;

/**
 * Callback receiving a status together with its position.
 */
public interface IndexedConsumer {

    void accept(Status status, int position);
}
