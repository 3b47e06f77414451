package unnamed;

public final class SuspendBlock2 implements Invoker {
    public Object state;
    public UriActionTask scope;
    public CoroutineContext block;

    @Override
    public final Object invoke(Object obj, ContinuationHolder continuationHolder) {
        Object coroutine = GlassUtils.callSuspending(this.block, obj, this.state, this.scope, continuationHolder);
        // The suspension marker is passed through unchanged; any other result becomes Unit.a.
        return coroutine == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine : Unit.a;
    }
}
