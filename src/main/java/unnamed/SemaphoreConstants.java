/*
 * Shared semaphore constants: four named marker symbols for slot states and two tunables read from
 * system properties.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final Outcome PERMIT;
    public static final Outcome TAKEN;
    public static final Outcome BROKEN;
    public static final Outcome CANCELLED;
    public static final int MAX_SPIN_CYCLES;
    public static final int SEGMENT_SIZE;

    static {
        // Both tunables are read once when the class loads, so later changes to these properties
        // have no effect.
        MAX_SPIN_CYCLES = SerialDescriptorUtilsKt.getSystemPropertyInt(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        PERMIT = new MarkerSymbol("PERMIT");
        TAKEN = new MarkerSymbol("TAKEN");
        BROKEN = new MarkerSymbol("BROKEN");
        CANCELLED = new MarkerSymbol("CANCELLED");
        SEGMENT_SIZE = SerialDescriptorUtilsKt.getSystemPropertyInt(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
