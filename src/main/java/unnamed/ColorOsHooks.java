package unnamed;

/**
 * ColorOS splash-background state shared by its hooks: the custom background chosen for each
 * starting window, keyed by the window's token.
 */
public final class ColorOsHooks {
    public static final LockedMap splashBackgrounds = new LockedMap();
}
