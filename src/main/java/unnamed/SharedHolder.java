/*
 * Holds one static, mutable SharedState reference visible to all code.
 */
package unnamed;

public abstract class SharedHolder {
    public static SharedState shared;
}
