package unnamed;

import java.util.ArrayList;

public final class FrameLoop implements AutoCloseable {
   public ProfileInstallHelper threadGuard;
   public SentinelState driver;
   public ErrorReporter errorReporter;
   public byte kind;
   public ArrayList streams;
   public ProfileInstallHelper frameCallback;
   public boolean frameRequested;
   public boolean paused;
   public boolean closed;
   public int counter;

   /**
    * Requests at most one frame at a time, and only while open, unpaused and with at least one
    * active stream.
    */
   public final void runFrame() {
      if (!this.closed && !this.frameRequested && !this.paused) {
         for (FrameStream stream : (ArrayList<FrameStream>) this.streams) {
            if (stream.active) {
               // Set before the request so that close() treats a callback as possibly pending;
               // reset when the request throws.
               this.frameRequested = true;
               try {
                  this.driver.requestFrame(this.frameCallback);
                  return;
               } catch (Throwable failure) {
                  this.frameRequested = false;
                  // Errors is read before close(), which nulls errorReporter.errors.
                  Errors errors = this.errorReporter.errors;
                  this.close();
                  ErrorReporter.reportFailure(errors, failure);
                  throw new IllegalStateException("Frame driver failed", failure);
               }
            }
         }
      }
   }

   @Override
   public final void close() {
      this.threadGuard.checkAccess();
      if (!this.closed) {
         // Set first, so a nested or repeated close() returns at once.
         this.closed = true;
         Errors errors = this.errorReporter.errors;
         // Failures from cancelling the callback and from every stream are combined and reported
         // once, after all streams got a chance to close.
         Throwable failure;
         try {
            if (this.frameRequested) {
               SentinelState driver = this.driver;
               ProfileInstallHelper callback = this.frameCallback;
               ((ProfileInstallHelper) driver.threadGuard).checkAccess();
               FrameCallbackHandle pending = (FrameCallbackHandle) driver.pendingCallback;
               // only cancel the callback that was posted for this loop
               if (pending != null && pending.target == callback) {
                  driver.pendingCallback = null;
                  pending.target = null;
                  ((FrameDriver) driver.frameDriver).choreographer.removeFrameCallback(pending);
               }
            }
            failure = null;
         } catch (Throwable e) {
            failure = e;
         }
         // Cleared even when cancelling the callback threw.
         this.frameRequested = false;
         // Iterates a copy, so the list can change during stream.close() without breaking the
         // loop.
         for (FrameStream stream : new ArrayList<>((ArrayList<FrameStream>) this.streams)) {
            try {
               stream.close();
            } catch (Throwable e) {
               failure = ErrorReporter.combineThrowables(failure, e);
            }
         }
         this.streams.clear();
         this.errorReporter.errors = null;
         if (failure != null) {
            ErrorReporter.reportFailure(errors, failure);
         }
      }
   }
}
