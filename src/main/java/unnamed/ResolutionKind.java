package unnamed;

/** The outcome of resolving a member reference. */
public enum ResolutionKind {
    RESOLVED,
    ALL_MATCHES,
    NOT_FOUND,
    PARTIAL,
    UNAVAILABLE,
    ACCESS_DENIED,
    CANCELLED,
    STALE
}
