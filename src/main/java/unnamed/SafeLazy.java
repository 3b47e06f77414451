/*
 * Lazy value holder that may run its initializer more than once under contention but keeps exactly
 * one result. A thread that finds c uninitialized runs the initializer and tries to swap the
 * result in with compareAndSet. The winner drops the initializer so it can be collected, and any
 * loser returns the winner's value from c instead of its own.
 */
package unnamed;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements Lazy, Serializable {

    // Updater looks the value field up by its name "c".
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "c");
    public volatile Function0 initializer;
    public volatile Object c;

    @Override
    public final Object getValue() {
        final Object v1 = c;
        // UNINITIALIZED_VALUE marks a value not yet set; anything else is returned at once.
        if (v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return v1;
        }

        final Function0 factory = this.initializer;
        if (factory != null) {
            final Object invoked = factory.invoke();
            // Only the first successful swap publishes its result. A thread that lost, or found
            // the initializer already cleared, falls through and reads the winner's value.
            if (VALUE_UPDATER.compareAndSet(this, UNINITIALIZED_VALUE.INSTANCE, invoked)) {
                this.initializer = null;
                return invoked;
            }
        }

        return c;
    }

    @Override
    public final String toString() {
        // getValue is called only once a value exists, so toString never triggers the initializer.
        return c != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public final boolean isInitialized() {
        return this.c != UNINITIALIZED_VALUE.INSTANCE;
    }
}
