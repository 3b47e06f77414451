package unnamed;

import kotlin.Function;

/**
 * Adds an arity count to what Function declares.
 */
public interface ArityProvider extends Function {
    int getArity();
}
