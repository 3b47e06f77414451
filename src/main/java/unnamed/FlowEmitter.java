package unnamed;

import java.lang.invoke.VarHandle;

public final class FlowEmitter implements Marker {
  public SentinelState delegate;

  @Override
  public final Object emit(Invoker upstream, Continuation2 completion) {
    StateHolder holder = new StateHolder();
    holder.value = GlassUtils.nullSentinel;
    SentinelState delegate = this.delegate;
    FlowForwarder forwarder = new FlowForwarder();
    forwarder.state = holder;
    forwarder.upstream = upstream;
    // Publishes the forwarder's fields before it is handed to collect.
    VarHandle.storeStoreFence();
    Object result = delegate.collect(forwarder, completion);
    // A suspension marker is passed up unchanged; any completed result is reported as Unit.
    if (result == SuspendState.COROUTINE_SUSPENDED)
      return result;
    return Unit.INSTANCE;
  }
}
