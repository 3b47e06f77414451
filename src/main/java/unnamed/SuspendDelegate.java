package unnamed;

public final class SuspendDelegate implements Invoker {
    public BaseJob delegate;

    @Override
    public final Object invoke(Object input, ContinuationImpl continuation) {
        // The suspended marker is returned as is; any other result becomes Unit.
        Object result = delegate.suspendWith(input, continuation);
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
