package unnamed;

/**
 * Single-argument callback. Argument and result are untyped, so both sides cast.
 */
public interface Transform extends Annotated {
    Object invoke(Object param);
}
