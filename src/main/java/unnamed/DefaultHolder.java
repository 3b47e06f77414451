/*
 * Exposes one shared DefaultHolder, a MatrixOps, through a static field.
 */
package unnamed;

public final class DefaultHolder extends MatrixOps {
    public static final DefaultHolder instance = new DefaultHolder();
}
