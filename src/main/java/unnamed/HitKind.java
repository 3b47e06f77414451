package unnamed;

/**
 * Whether a touched view can be stretched itself (TARGET) or is only passed through on the way to
 * its children (TRAVERSE).
 */
public enum HitKind {
    TARGET,
    TRAVERSE
}
