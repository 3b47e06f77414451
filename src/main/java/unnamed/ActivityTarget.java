/*
 * Marker interface whose Companion constant exposes the shared ActivityTargets singleton.
 */
package unnamed;

public interface ActivityTarget {

    public static final ActivityTargets Companion = ActivityTargets.INSTANCE;
}
