package unnamed;

public abstract class CoroutineConstants {
    /**
     * Alias for the suspended marker; returning it means the call has not finished yet.
     */
    public static final SuspendState SUSPENDED = SuspendState.COROUTINE_SUSPENDED;

}
