package unnamed;

/**
 * Background mode of the settings screens: the GPU liquid glass, or the Material You frost
 * fallback.
 */
public enum FontEntry {
    LIQUID,
    MATERIAL_YOU;

    public static final EnumList entries = new EnumList();

    static {
        entries.values = values();
    }

    /** The name the mode is stored under (SkinPreferenceCodec reads it back with valueOf). */
    public final String familyName = name();
}
