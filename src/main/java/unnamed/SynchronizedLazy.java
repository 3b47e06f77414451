/*
 * Lazy value computed at most once under a lock, with a volatile fast path for reads after
 * initialization.
 */
package unnamed;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object value;
    public final Object lock;
    public Function0 initializer;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        // UNINITIALIZED_VALUE.INSTANCE marks "not computed", so null remains a valid computed
        // value.
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // The lock is the instance itself, so outside code synchronizing on this object contends
        // with initialization.
        this.lock = this;
    }

    @Override
    public Object getValue() {
        // Fast path: a single volatile read avoids locking once the value is set.
        Object _v = this.value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (_v != uninitialized) {
            return _v;
        }
        Object _v2;
        synchronized (this.lock) {
            // Re-checked under the lock, since another thread may have initialized it while this
            // one waited.
            _v2 = this.value;
            if (_v2 == uninitialized) {
                Function0 pending = this.initializer;
                _v2 = pending.invoke();
                this.value = _v2;
                // Dropping the initializer releases whatever it captured; if invoke throws, value
                // stays unset and the next call retries.
                this.initializer = null;
            }
        }
        return _v2;
    }

    @Override
    public String toString() {
        // Before initialization toString does not trigger the initializer.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }
}
