/*
 * A mutable box around one int, so that several holders can share one changeable value.
 */
package unnamed;

public final class IntHolder {
    public int value;
}
