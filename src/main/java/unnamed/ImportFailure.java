package unnamed;

/** Why a background image could not be imported. */
public enum ImportFailure {
    READ_FAILED,
    UNSUPPORTED_IMAGE,
    FILE_TOO_LARGE,
    DIMENSIONS_TOO_LARGE,
    ENCODE_FAILED,
    STORAGE_FAILED
}
