package unnamed;

/**
 * Why a stored liquid background config was not taken as it is.
 */
public enum LiquidIssue {
    NONE,
    TYPE_MISMATCH,
    MISSING_OR_INVALID_SCHEMA,
    UNKNOWN_MODE,
    INVALID_CUSTOM_ASSET
}
