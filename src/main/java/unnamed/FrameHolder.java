package unnamed;

/**
 * Adds no state or behavior beyond the superclass constructor.
 */
public final class FrameHolder extends ContinuationImpl {
    public FrameHolder(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
