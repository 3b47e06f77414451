/*
 * Holds a suspend function's resumption state: a Context, a CoroutineSingletons state, the last
 * result and a label. invokeSuspend stores the result, sets the top bit of label and re-enters
 * SuspendIntrinsics.invoke with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.content.Context;

public final class ResultContinuation extends ContinuationImpl {
   public Context context;
   public CoroutineSingletons state;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit of label marks that this frame is resuming rather than starting a new call.
      this.label |= Integer.MIN_VALUE;
      return SuspendIntrinsics.invoke(null, this);
   }

   public ResultContinuation(Continuation $completion) {
      super($completion);
   }
}
