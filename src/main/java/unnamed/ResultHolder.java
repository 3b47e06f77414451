/*
 * Pairs an enabled flag with a LongQueue target.
 */
package unnamed;

public final class ResultHolder {
    public boolean enabled;
    public LongQueue target;
}
