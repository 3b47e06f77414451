package unnamed;

/** Why the stored appearance could not be used as it was. */
public enum ConfigIssue {
    MISSING,
    TYPE_MISMATCH
}
