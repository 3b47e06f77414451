package unnamed;

/**
 * Key of the marker element that an undispatched coroutine puts in its context.
 */
public final class CoroutineDebugKeys {
    public static final JobKey key = new JobKey((byte) 2);

    private CoroutineDebugKeys() {
    }
}
