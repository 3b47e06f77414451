package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds the latest thermal status (PowerManager.THERMAL_STATUS_NONE..SHUTDOWN) and who is told of
 * changes; a disabled controller ignores them.
 */
public final class ThermalController {
    public boolean enabled;
    public int status;
    public Function1 callback;
}
