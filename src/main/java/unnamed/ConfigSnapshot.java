/*
 * A plain holder pairing one value with a map of attributes.
 */
package unnamed;

import java.util.Map;

public final class ConfigSnapshot {
    public Object value;
    public Map attributes;

    public ConfigSnapshot() {
    }
}
