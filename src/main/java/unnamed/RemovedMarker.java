/*
 * Wraps a ParentState and prints it as Removed[item].
 */
package unnamed;

public final class RemovedMarker {
    public ParentState item;

    @Override
    public final String toString() {
        return "Removed[" + this.item + ']';
    }
}
