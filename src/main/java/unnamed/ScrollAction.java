package unnamed;

/**
 * How a stretched view's overflow is handled at a scrolling edge: no further movement (STOP),
 * eased back (RELIEVE), or absorbed by the panel's padding (PANEL_PADDING).
 */
public enum ScrollAction {
    STOP,
    RELIEVE,
    PANEL_PADDING
}
