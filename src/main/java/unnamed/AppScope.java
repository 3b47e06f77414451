package unnamed;

/**
 * A single static scope on the main dispatcher, not its immediate variant, created once at class
 * load.
 */
public abstract class AppScope {
    public static final ScopeHolder scope;

    static {
        noRecoveryPolicy job = new noRecoveryPolicy();
        Dispatchers2 defaultDispatcher = DispatcherHolder.defaultDispatcher;
        scope = CommonUtilKt.createScopeWithJob(ModuleUtils.resolveContext(job, MainDispatcherHolder.mainDispatcher));
    }
}
