package unnamed;

/**
 * Shared stateless Invoker that ignores its argument and completes with Unit.
 */
public final class NoOpHandler implements Invoker {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    @Override
    public final Object invoke(Object it, ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }
}
