package unnamed;

/**
 * Phase of a RefreshRateController: the window's refresh rate is only written while ACTIVE.
 */
public enum RefreshState {
    IDLE,
    PROBING,
    ACTIVE
}
