/*
 * Collects the delegate flow through a new FlowForwarder that passes values to the given collector
 * and gets its own holder, which starts at the null sentinel. The fence publishes the forwarder's
 * fields before the delegate can run it. A suspended result is handed back as is, and any other
 * completion yields Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import java.lang.invoke.VarHandle;

public final class FlowEmitter implements Flow {
  public Flow delegate;

  @Override
  public final Object collect(FlowCollector upstream, Continuation completion) {
    Ref.ObjectRef holder = new Ref.ObjectRef();
    holder.element = GlassUtils.nullSentinel;
    Flow delegate = this.delegate;
    FlowForwarder forwarder = new FlowForwarder();
    forwarder.edgeHolder = holder;
    forwarder.upstream = upstream;
    VarHandle.storeStoreFence();
    Object result = delegate.collect(forwarder, completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED)
      return result;
    return Unit.INSTANCE;
  }
}
