/*
 * Builds two preference keys once at class load: a boolean switch that defaults to false, and an
 * integer setting that defaults to 25.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class DevSettingsKeys {
    public static final PreferenceKey enableDevSettings;
    public static final PreferenceKey devIconRoundCorner;

    static {
        Boolean enabledDefault = Boolean.FALSE;
        PreferenceKey enableKey = new PreferenceKey();
        enableKey.name = "enable_dev_settings";
        enableKey.defaultValue = enabledDefault;
        // The fence orders the name and default stores before the key is published in the static
        // field.
        VarHandle.storeStoreFence();
        enableDevSettings = enableKey;
        Integer roundCornerDefault = 25;
        PreferenceKey roundCornerKey = new PreferenceKey();
        roundCornerKey.name = "dev_icon_round_corner";
        roundCornerKey.defaultValue = roundCornerDefault;
        VarHandle.storeStoreFence();
        devIconRoundCorner = roundCornerKey;
    }
}
