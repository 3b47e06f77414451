package unnamed;

import kotlin.Function;

/**
 * Boolean modifier queries layered on Invokable and Function.
 */
public interface FunctionModifiers extends Invokable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
