package unnamed;

/**
 * How the titles behave while a sheet morphs: the moving title stays shown (SHOWN), crossfades
 * into the screen's own title (CROSSFADE), or is hidden while the screen's title shows (HIDDEN).
 */
public enum SheetPhase {
    SHOWN,
    CROSSFADE,
    HIDDEN
}
