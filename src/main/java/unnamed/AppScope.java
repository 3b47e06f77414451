/*
 * Holds one process-wide coroutine scope, built once at class load, that pairs a NoRecoveryPolicy
 * job with the main dispatcher.
 */
package unnamed;

public abstract class AppScope {
    public static final ScopeHolder scope;

    static {
        NoRecoveryPolicy job = new NoRecoveryPolicy();
        DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        scope = CommonUtilKt.createScope(ModuleUtils.resolveContext(job, MainDispatcherLoader.mainDispatcher));
    }
}
