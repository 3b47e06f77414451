package unnamed;

/**
 * Background mode of the settings screens: the GPU liquid glass, or the Material You frost
 * fallback.
 */
public enum FontEntry {
    LIQUID,
    MATERIAL_YOU
}
