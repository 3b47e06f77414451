package unnamed;

import java.lang.invoke.VarHandle;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Forwards queue, offer, accept and completion calls to the wrapped continuation, and clears the
 * holder's owner around resuming.
 */
public final class ContinuationHolder implements ContinuationDispatcher, IndexedConsumer {
   public CancellableContinuation dispatcher;
   public Holder holder;

   @Override
   public final DispatchContext getQueue() {
      return this.dispatcher.context;
   }

   @Override
   public final void offer(Object value) {
      this.dispatcher.offer(value);
   }

   @Override
   public final void dispatchResume(Object value, CancelHandler onCancellation) {
      AtomicReferenceFieldUpdater ownerUpdater = Holder.ownerUpdater;
      Holder holder = this.holder;
      // The owner is cleared before resuming, so anything the resume triggers sees the holder
      // unowned.
      ownerUpdater.set(holder, null);
      CancellableContinuation dispatcher = this.dispatcher;
      NodeConnector connector = new NodeConnector((byte) 9);
      connector.target = holder;
      // The fence makes the connector's target visible before the connector is passed on.
      VarHandle.storeStoreFence();
      int resumeMode = dispatcher.resumeMode;
      CallbackAdapter adapter = new CallbackAdapter((byte) 0);
      adapter.delegate = connector;
      VarHandle.storeStoreFence();
      dispatcher.resumeImpl(UnitValue.INSTANCE, resumeMode, adapter);
   }

   @Override
   public final ResumeToken dispatchStart(Object value, CancelHandler onCancellation) {
      // value must be a UnitValue; any other type throws ClassCastException.
      UnitValue unit = (UnitValue) value;
      CancellableContinuation dispatcher = this.dispatcher;
      Holder holder = this.holder;
      CallbackAdapter adapter = new CallbackAdapter((byte) 1);
      adapter.delegate = holder;
      VarHandle.storeStoreFence();
      ResumeToken token = dispatcher.tryResumeImpl(unit, adapter);
      // The owner is cleared only when a token came back. On null the holder stays owned.
      if (token != null) {
         Holder.ownerUpdater.set(holder, null);
      }

      return token;
   }

   @Override
   public final void accept(Status status, int index) {
      this.dispatcher.accept(status, index);
   }

   @Override
   public final void dispatchComplete(Object value) {
      this.dispatcher.dispatchComplete(value);
   }
}
