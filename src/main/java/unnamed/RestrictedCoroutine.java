package unnamed;

public abstract class RestrictedCoroutine extends SuspendBlock {
    public RestrictedCoroutine(Continuation2 continuation2) {
        super(continuation2);
        // A null continuation is accepted. Any context other than the empty one is rejected at
        // construction.
        if (continuation2 != null && continuation2.getContext() != EmptyCoroutineContext.INSTANCE) {
            Errors.throwIllegalArgumentMessage("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
