/*
 * Holds a shared default value whose SynchronizedLazy wraps a value provider.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final SynchronizedLazy defaultConfig;

    static {
        ValueProvider provider = new ValueProvider((byte) 23);
        defaultConfig = new SynchronizedLazy(provider);
    }
}
