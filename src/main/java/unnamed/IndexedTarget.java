/*
 * Mutable pair of an int index and an Insets3 target.
 */
package unnamed;

public final class IndexedTarget {


    public int index;
    public Insets3 target;

}
