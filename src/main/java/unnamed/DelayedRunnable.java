package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A callback posted as TypedRunnable kind 0: scheduled while a post is pending, invoked once it
 * ran, closed once it may no longer run.
 */
public final class DelayedRunnable {
    public boolean scheduled;
    public boolean closed;
    public boolean invoked;
    public Function0 callback;
}
