package unnamed;

/**
 * Marker subtype that adds no members.
 */
public interface ExtendedMarker extends Marker {
}
