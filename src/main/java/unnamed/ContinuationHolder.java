/*
 * Adapts a CancellableContinuation so it can be resumed on behalf of a Mutex. Context, resumeWith,
 * accept and completeResume pass straight through to dispatcher. The two dispatch methods reset
 * the Mutex field reached through referenceUpdater and resume with Unit. Both fields must be set
 * before any method is called.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import java.lang.invoke.VarHandle;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationHolder implements ContinuationDispatcher, IndexedConsumer {
   public CancellableContinuation dispatcher;
   public Mutex holder;

   @Override
   public final CoroutineContext getContext() {
      return this.dispatcher.context;
   }

   @Override
   public final void resumeWith(Object value) {
      this.dispatcher.resumeWith(value);
   }

   @Override
   public final void dispatchResume(Object value, Function3 onCancellation) {
      // The mutex field is cleared before resuming, and the value and onCancellation arguments are
      // ignored. The continuation resumes with Unit in its own resume mode, with a cancellation
      // callback chained through a connector to the mutex.
      AtomicReferenceFieldUpdater ownerUpdater = Mutex.referenceUpdater;
      Mutex holder = this.holder;
      ownerUpdater.set(holder, null);
      CancellableContinuation dispatcher = this.dispatcher;
      NodeConnector connector = new NodeConnector((byte) 9);
      connector.target = holder;
      VarHandle.storeStoreFence();
      int resumeMode = dispatcher.resumeMode;
      CallbackAdapter adapter = new CallbackAdapter((byte) 0);
      adapter.target = connector;
      VarHandle.storeStoreFence();
      dispatcher.resumeImpl(Unit.INSTANCE, resumeMode, adapter);
   }

   @Override
   public final Outcome dispatchStart(Object value, Function3 onCancellation) {
      // value must be a Unit; any other type throws ClassCastException.
      Unit unit = (Unit) value;
      CancellableContinuation dispatcher = this.dispatcher;
      Mutex holder = this.holder;
      CallbackAdapter adapter = new CallbackAdapter((byte) 1);
      adapter.target = holder;
      VarHandle.storeStoreFence();
      Outcome token = dispatcher.tryResumeImpl(unit, adapter);
      // The mutex field is cleared only when the try-resume returns a non-null token; a null token
      // is passed back unchanged.
      if (token != null) {
         Mutex.referenceUpdater.set(holder, null);
      }

      return token;
   }

   @Override
   public final void accept(Segment status, int index) {
      this.dispatcher.accept(status, index);
   }

   @Override
   public final void completeResume(Object value) {
      this.dispatcher.completeResume(value);
   }
}
