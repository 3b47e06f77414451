package unnamed;

/**
 * Marker of reflected types that describe a value (kotlin's KClassifier).
 */
public interface Descriptive {
}
