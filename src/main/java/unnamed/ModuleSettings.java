/*
 * Declares six module preference keys, each with a name and a default value, built once when the
 * class is initialized. The type of each default also decides how RemoteSettings.getValue reads
 * the stored value. Blur, split and auto update check are Boolean, UI style (0) and sp version (1)
 * are Integer, and update channel ("stable") is a String.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ModuleSettings {
    public static final PreferenceKey blurSetting;
    public static final PreferenceKey splitSetting;
    public static final PreferenceKey uiStyleSetting;
    public static final PreferenceKey spVersionSetting;
    public static final PreferenceKey autoUpdateCheckSetting;
    public static final PreferenceKey updateChannelSetting;

    static {
        // The same TRUE instance serves as the default for both blur and auto update check.
        Boolean trueValue = Boolean.TRUE;
        PreferenceKey blur = new PreferenceKey();
        blur.name = "module_blur";
        blur.defaultValue = trueValue;
        // Each fence orders the key's field writes before the key is published through its static
        // field.
        VarHandle.storeStoreFence();
        blurSetting = blur;
        Boolean falseValue = Boolean.FALSE;
        PreferenceKey split = new PreferenceKey();
        split.name = "module_split";
        split.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        splitSetting = split;
        Integer uiStyleDefault = 0;
        PreferenceKey uiStyle = new PreferenceKey();
        uiStyle.name = "module_ui_style";
        uiStyle.defaultValue = uiStyleDefault;
        VarHandle.storeStoreFence();
        uiStyleSetting = uiStyle;
        Integer spVersionDefault = 1;
        PreferenceKey spVersion = new PreferenceKey();
        spVersion.name = "sp_version";
        spVersion.defaultValue = spVersionDefault;
        VarHandle.storeStoreFence();
        spVersionSetting = spVersion;
        PreferenceKey autoUpdateCheck = new PreferenceKey();
        autoUpdateCheck.name = "auto_update_check";
        autoUpdateCheck.defaultValue = trueValue;
        VarHandle.storeStoreFence();
        autoUpdateCheckSetting = autoUpdateCheck;
        PreferenceKey updateChannel = new PreferenceKey();
        updateChannel.name = "update_channel";
        updateChannel.defaultValue = "stable";
        VarHandle.storeStoreFence();
        updateChannelSetting = updateChannel;
    }
}
