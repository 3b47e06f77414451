package unnamed;

/**
 * How a sheet is being dismissed: by a timed animation (TIMED), or following a predictive back
 * gesture (PREDICTIVE).
 */
public enum BackPhase {
    TIMED,
    PREDICTIVE
}
