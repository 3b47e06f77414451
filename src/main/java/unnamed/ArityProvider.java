package unnamed;

/**
 * Adds an arity count to what Annotated declares.
 */
public interface ArityProvider extends Annotated {
    int getArity();
}
