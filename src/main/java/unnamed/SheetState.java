package unnamed;

/**
 * Phase of an expanding sheet. ENTERING, CANCELLING_BACK and CLOSING (ordinals 1, 3, 4) are the
 * moving phases that keep their geometry.
 */
public enum SheetState {
    PREPARING_ENTRY,
    ENTERING,
    EXPANDED,
    CANCELLING_BACK,
    CLOSING,
    FINISHED
}
