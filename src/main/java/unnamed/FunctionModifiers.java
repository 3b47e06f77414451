package unnamed;

/**
 * Boolean modifier queries layered on Invokable and Annotated.
 */
public interface FunctionModifiers extends Invokable, Annotated {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
