/*
 * Records System.nanoTime() once at class initialization as a shared time origin.
 */
package unnamed;

public abstract class TimeBase {
    public static final int ZERO = 0;
    public static final long START_NANOS = System.nanoTime();
}
