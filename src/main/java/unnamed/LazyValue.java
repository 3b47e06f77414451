/*
 * Kotlin Lazy whose getValue runs initializer only while value still holds the UNINITIALIZED_VALUE
 * marker, then caches the result in value and drops the initializer.
 */
package unnamed;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public Object value;
    public Function0 initializer;

    @Override
    public Object getValue() {
        Object result = value;
        // UNINITIALIZED_VALUE marks a value that has not been computed yet.
        if (result == UNINITIALIZED_VALUE.INSTANCE) {
            result = initializer.invoke();
            value = result;
            // Clearing initializer releases whatever it captured, since later calls return the
            // cached value without reaching it.
            initializer = null;
        }
        return result;
    }

    @Override
    public String toString() {
        if (value != UNINITIALIZED_VALUE.INSTANCE)
            return String.valueOf(getValue());
        else
            return "Lazy value not initialized yet.";
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }
}
