/*
 * Nine shared instances, one for each primitive serial kind. None of them holds fields of its own.
 */
package unnamed;

/**
 * The primitive serial kinds (kotlinx PrimitiveKind).
 */
public final class PrimitiveKind extends MatrixOps {
    /**
     * Each constant is created once, when the class is initialised, and the same instance is used
     * everywhere.
     */
    public static final PrimitiveKind BOOLEAN = new PrimitiveKind();
    public static final PrimitiveKind BYTE = new PrimitiveKind();
    public static final PrimitiveKind CHAR = new PrimitiveKind();
    public static final PrimitiveKind SHORT = new PrimitiveKind();
    public static final PrimitiveKind INT = new PrimitiveKind();
    public static final PrimitiveKind LONG = new PrimitiveKind();
    public static final PrimitiveKind FLOAT = new PrimitiveKind();
    public static final PrimitiveKind DOUBLE = new PrimitiveKind();
    public static final PrimitiveKind STRING = new PrimitiveKind();
}
