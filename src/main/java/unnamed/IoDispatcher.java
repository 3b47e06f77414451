package unnamed;

public final class IoDispatcher extends BaseDispatcher {
   public static final IoDispatcher INSTANCE = new IoDispatcher();

   @Override
   public final void refreshExecutor(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.scheduler.dispatch(block, true, false);
   }

   @Override
   public final void setExecutor(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.scheduler.dispatch(block, true, true);
   }

   @Override
   public final BaseDispatcher limitedParallelism(int parallelism) {
      BaseDialog.checkParallelism(parallelism);
      // A limit at or above the scheduler's maximum pool size cannot narrow anything, so the
      // shared IO dispatcher itself is returned.
      return parallelism >= SchedulerLimits.maxPoolSize ? this : super.limitedParallelism(parallelism);
   }

   @Override
   public final String toString() {
      return "Dispatchers.IO";
   }
}
