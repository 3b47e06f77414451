package unnamed;

/**
 * Outcome of copying a picked image into the app's files; TaskDispatcher reads the ordinal
 * (0 continues, 1 is too large, 2 failed).
 */
public enum CopyResult {
    SUCCESS,
    TOO_LARGE,
    FAILED
}
