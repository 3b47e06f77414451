/*
 * Exposes an enabled flag and a TrueSingleton spec.
 */
package unnamed;

public interface ExpandableTarget {
   boolean isEnabled();

   TrueSingleton getSpec();
}
