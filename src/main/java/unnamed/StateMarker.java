package unnamed;

/**
 * A continuation state that is not completed yet.
 */
public interface StateMarker {
}
