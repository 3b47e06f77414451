package unnamed;

/**
 * Root of the number parsing helpers (kotlin's StringsKt number conversion chain); it adds no
 * members.
 */
public abstract class FloatLiterals {
}
