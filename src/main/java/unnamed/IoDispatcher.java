/*
 * Singleton coroutine dispatcher that sends work to DefaultDispatcher's shared scheduler. dispatch
 * and dispatchYield differ only in the third flag passed to that scheduler.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class IoDispatcher extends BaseDispatcher {
   public static final IoDispatcher INSTANCE = new IoDispatcher();

   @Override
   public final void dispatch(CoroutineContext context, Runnable block) {
      DefaultDispatcher.instance.scheduler.dispatch(block, true, false);
   }

   @Override
   public final void dispatchYield(CoroutineContext context, Runnable block) {
      DefaultDispatcher.instance.scheduler.dispatch(block, true, true);
   }

   @Override
   public final BaseDispatcher limitedParallelism(int parallelism) {
      QueueNodeBase.checkParallelism(parallelism);
      // The parallelism value is validated first. A limit at or above the scheduler's maxPoolSize
      // cannot narrow anything, so this dispatcher itself is returned.
      return parallelism >= SchedulerConfig.maxPoolSize ? this : super.limitedParallelism(parallelism);
   }

   @Override
   public final String toString() {
      // Reports the standard IO dispatcher name.
      return "Dispatchers.IO";
   }
}
