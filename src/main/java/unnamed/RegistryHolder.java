/*
 * Process-wide static state: a shared raw HashSet registry and the current listener, which is null
 * until set.
 */
package unnamed;

import java.util.HashSet;

public abstract class RegistryHolder
{
    public static final HashSet registry;
    public static RegistryListener currentListener;

    static {
        registry = new HashSet();
        RegistryHolder.currentListener = null;
    }
}
