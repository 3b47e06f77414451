/*
 * Holds a static concurrency value, which the static initializer sets to zero.
 */
package unnamed;

public abstract class FlowConcurrency {
  public static final int concurrency;

  static {
    concurrency = 0;
    // Passes 16 as the default and 1 and 2147483647 as the bounds.
    SerialDescriptorUtilsKt.getSystemPropertyLong("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
  }
}
