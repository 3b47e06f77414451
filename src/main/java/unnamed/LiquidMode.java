package unnamed;

/**
 * Where the liquid background comes from: chosen automatically, or a custom image asset.
 */
public enum LiquidMode {
    AUTOMATIC,
    CUSTOM
}
