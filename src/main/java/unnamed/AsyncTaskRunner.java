/*
 * Runs a stored continuation as a task: run resumes its intercepted form with Unit through
 * QueueNodeBase.resumeStackSafe, and on failure first completes this task with the failure wrapped
 * by CoreUtils.wrapThrowable, then rethrows it unchecked.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

public final class AsyncTaskRunner extends SuspendTask {
   public Continuation continuation;

   @Override
   public final void run() {
      try {
         Continuation continuation = this.continuation;
         try {
            QueueNodeBase.resumeStackSafe(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE);
         } catch (Throwable th) {
            // A JobCancelledException is unwrapped to its cause, so both resumeWith and the
            // rethrow see the underlying error rather than the wrapper.
            Throwable cause = th instanceof JobCancelledException ? ((JobCancelledException) th).cause : th;
            resumeWith(CoreUtils.wrapThrowable(cause));
            throw cause;
         }
      } catch (Throwable th) {
         throw rethrow(th);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
       throw (T) th;
   }

   public AsyncTaskRunner(CoroutineContext coroutineContext, boolean z) {
      super(coroutineContext, z);
   }
}
