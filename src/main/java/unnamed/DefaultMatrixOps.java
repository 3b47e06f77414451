/*
 * Single shared instance of MatrixOps that adds no members of its own.
 */
package unnamed;

public final class DefaultMatrixOps extends MatrixOps {

    public static final DefaultMatrixOps INSTANCE = new DefaultMatrixOps();
}
