package unnamed;

/** The kind of surface a dialog or panel is drawn as. */
public enum SurfaceKind {
    BUBBLE,
    CONTAINER,
    FLOATING,
    MODAL,
    TOP_BAR
}
