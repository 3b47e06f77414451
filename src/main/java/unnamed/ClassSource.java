/*
 * Identifiable item that reports the Class it targets through getTargetClass.
 */
package unnamed;

public interface ClassSource extends Identifiable {
    Class getTargetClass();
}
