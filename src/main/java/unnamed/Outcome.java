package unnamed;

/**
 * A special value standing for an outcome rather than data (a marker symbol, a failure).
 */
public interface Outcome {
}
