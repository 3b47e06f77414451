/*
 * Lookup tables built once in the static initializer that map enum ordinals to the case numbers
 * used by switch statements.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$DisplayMode;

    static {
        // Each table is indexed by ordinal and holds 1, 2 or 3 for a matched constant and 0 for
        // any constant that no switch names.
        int[] displayModeMap = new int[DisplayMode.values().length];
        try {
            displayModeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$DisplayMode = displayModeMap;
        int[] colorModeMap = new int[ColorMode.values().length];
        try {
            colorModeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ColorMode mode = ColorMode.AUTO;
            // Case numbers follow the switch, not ordinal order: ordinal 2 maps to case 2 and
            // ordinal 1 to case 3.
            colorModeMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ColorMode mode = ColorMode.AUTO;
            colorModeMap[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        int[] blurModeMap = new int[BlurMode.values().length];
        try {
            blurModeMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BlurMode mode = BlurMode.AUTO;
            blurModeMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BlurMode mode = BlurMode.AUTO;
            blurModeMap[1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
