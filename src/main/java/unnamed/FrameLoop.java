/*
 * Drives frame callbacks for a set of FrameStreams through a SentinelState driver. runFrame
 * requests one frame when any stream is active. The driver then calls onFrame, which runs each
 * active stream's channel once. close cancels an outstanding request, closes every stream and
 * reports any failures to the owner's Errors. frameRequested keeps at most one request
 * outstanding, and closed makes close run only once.
 */
package unnamed;

import java.util.ArrayList;

public final class FrameLoop implements AutoCloseable {
   public ExecutionContext scope;
   public SentinelState driver;
   public ErrorReporter owner;
   public int mode;
   public ArrayList callbacks;
   public ExecutionContext key;
   public boolean frameRequested;
   public boolean paused;
   public boolean closed;
   public int counter;

   /**
    * Does nothing when closed, paused or already waiting for a frame. A single active stream is
    * enough to request a frame, and the loop returns after the first request.
    */
   public final void runFrame() {
      if (!this.closed && !this.frameRequested && !this.paused) {
         for (FrameStream stream : (ArrayList<FrameStream>) this.callbacks) {
            if (stream.active) {
               // The flag is set before calling the driver, so a callback that re-enters runFrame
               // does not post a second request.
               this.frameRequested = true;
               try {
                  this.driver.requestFrame(this.key);
                  return;
               } catch (Throwable failure) {
                  // The flag is cleared on failure, so close does not try to cancel a request that
                  // was never posted. The loop is then closed, the failure reported and rethrown
                  // as IllegalStateException.
                  this.frameRequested = false;
                  // Errors is read before close(), which nulls owner.operation.
                  Errors errors = this.owner.operation;
                  this.close();
                  ErrorReporter.reportFailure(errors, failure);
                  throw new IllegalStateException("Frame driver failed", failure);
               }
            }
         }
      }
   }

   /** One frame: the request is consumed, then every active stream's channel runs once. */
   public final void onFrame() {
      // Cleared first, so a channel running below can call runFrame and request the next frame.
      this.frameRequested = false;
      // Iterates over a copy, because running a channel may add or remove streams.
      for (FrameStream stream : new ArrayList<>((ArrayList<FrameStream>) this.callbacks)) {
         if (stream.active && stream.channel != null) {
            // The stream is deactivated before its actions run. It takes part in the next frame
            // only if it is marked active again.
            stream.active = false;
            stream.channel.runPendingActions(null, 1);
         }
      }
   }

   @Override
   public final void close() {
      // The owner-thread check runs before the closed test, so even a repeated close is checked.
      this.scope.checkOwnerThread();
      if (!this.closed) {
         this.closed = true;
         Errors errors = this.owner.operation;
         Throwable failure;
         try {
            if (this.frameRequested) {
               SentinelState driver = this.driver;
               ExecutionContext callback = this.key;
               ((ExecutionContext) driver.scope).checkOwnerThread();
               FrameDispatcher pending = (FrameDispatcher) driver.pendingCallback;
               // only cancel the callback that was posted for this loop
               if (pending != null && pending.target == callback) {
                  driver.pendingCallback = null;
                  pending.target = null;
                  ((FrameDriver) driver.stack).choreographer.removeFrameCallback(pending);
               }
            }
            failure = null;
         } catch (Throwable e) {
            failure = e;
         }
         // Reset whether or not cancelling succeeded, because the loop is closed either way.
         this.frameRequested = false;
         for (FrameStream stream : new ArrayList<>((ArrayList<FrameStream>) this.callbacks)) {
            try {
               stream.close();
            } catch (Throwable e) {
               // Failures from closing each stream are merged with any cancel failure, so one
               // report carries all of them.
               failure = ErrorReporter.combineThrowables(failure, e);
            }
         }
         this.callbacks.clear();
         // Errors was captured above, so reporting still works after owner.operation is cleared.
         this.owner.operation = null;
         if (failure != null) {
            ErrorReporter.reportFailure(errors, failure);
         }
      }
   }
}
