package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Module preferences of the background and icon-colour screens, and the MIUI toggles. TASK_SNAPSHOT
 * and FORCE_DARK are the switches the MIUI hook group binds its two hooks to.
 */
public final class IconPrefs {
    public static final PreferenceKey ignoreDarkMode = key("ignore_dark_mode", Boolean.FALSE);
    public static final PreferenceKey removeBgDrawable = key("remove_bg_drawable", Boolean.FALSE);
    public static final PreferenceKey skipAppWithBgColor = key("skip_app_with_bg_color", Boolean.FALSE);
    /**
     * The MIUI isMiuiHome hook's switch: the settings offer it as remove_bg_drawable, and only
     * where android.app.TaskSnapshotHelperImpl (the hooked class) exists.
     */
    public static final PreferenceKey forceNonMiuiHome = removeBgDrawable;
    /** 0 light, 1 dark, 2 follow the system night mode. */
    public static final PreferenceKey colorModeKey = key("color_mode", 2);
    public static final PreferenceKey themeMode = colorModeKey;
    /** Where the text colour comes from; 1 picks it from the rendered icon. */
    public static final PreferenceKey iconSource = key("color_source", 0);
    public static final PreferenceKey bgColorKey = key("bg_color", 0);
    /** The default custom colours (ColorPickerCallback's reset of a blank package). */
    public static final PreferenceKey darkKey = DefaultSettings.darkDefaultColor;
    public static final PreferenceKey lightKey = DefaultSettings.lightDefaultColor;
    public static final PreferenceKey TASK_SNAPSHOT = forceNonMiuiHome;
    public static final PreferenceKey FORCE_DARK = ignoreDarkMode;

    private static PreferenceKey key(String name, Object defaultValue) {
        PreferenceKey key = new PreferenceKey();
        key.name = name;
        key.defaultValue = defaultValue;
        VarHandle.storeStoreFence();
        return key;
    }
}
