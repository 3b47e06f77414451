package unnamed;

/**
 * Phase of a zoom gesture reported to a BackgroundLayer with the new scale.
 */
public enum ZoomState {
    STARTED,
    CHANGED,
    ENDED
}
