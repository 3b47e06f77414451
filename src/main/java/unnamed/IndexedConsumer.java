/*
 * Callback that receives a Segment together with its integer position.
 */
package unnamed;

public interface IndexedConsumer {

    void accept(Segment status, int position);
}
