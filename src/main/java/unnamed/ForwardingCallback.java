/*
 * Forwards each (segment, index) callback unchanged to the CancellableContinuation held in
 * delegate.
 */
package unnamed;

public final class ForwardingCallback implements IndexedConsumer {
    public CancellableContinuation delegate;

    @Override
    public final void accept(Segment segment, int index) {
        delegate.accept(segment, index);
    }
}
