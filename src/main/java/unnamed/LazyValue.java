package unnamed;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public Object value;
    public Initializer initializer;

    @Override
    public Object getValue() {
        Object result = value;
        // CODE_ELEVEN marks a value that has not been computed yet.
        if (result == ProfileInstallerCallback.CODE_ELEVEN) {
            result = initializer.invoke();
            value = result;
            // Dropping the initializer after its single use releases whatever it captured.
            initializer = null;
        }
        return result;
    }

    @Override
    public String toString() {
        // Reads the value only once it is computed, so toString never runs the initializer.
        if (value != ProfileInstallerCallback.CODE_ELEVEN)
            return String.valueOf(getValue());
        else
            return "Lazy value not initialized yet.";
    }
}
