package unnamed;

import android.content.Context;

public final class ResultContinuation extends ContinuationHolder {
   public Context context;
   public SuspendState state;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the sign bit marks this continuation as resumed, so the suspend body reads result
      // instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return SuspendIntrinsics.invoke(null, this);
   }

   public ResultContinuation(Continuation $completion) {
      super($completion);
   }
}
