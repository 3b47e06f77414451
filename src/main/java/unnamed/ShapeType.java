package unnamed;

/**
 * Kind of glass surface a drawable stands for. Ordinals index the per-type strength arrays of the
 * layers (FrostOverlay.modeStrengths, MaterialThemer.stateAlphas).
 */
public enum ShapeType {
    CARD,
    FLOATING,
    SELECTED_ITEM,
    FILLED_BUTTON,
    TEXT_BUTTON,
    MODAL,
    MOTION_SURFACE,
    TOP_BAR
}
