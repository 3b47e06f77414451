package unnamed;

/** The keys of the custom background colour used when an app has none of its own. */
public final class DefaultSettings {
    public static final PreferenceKey lightDefaultColor = key("light_default_color");
    public static final PreferenceKey darkDefaultColor = key("dark_default_color");
    public static final PreferenceKey colorMode = IconPrefs.colorModeKey;
    public static final PreferenceKey colorSource = IconPrefs.iconSource;

    private static PreferenceKey key(String name) {
        PreferenceKey key = new PreferenceKey();
        key.name = name;
        key.defaultValue = "";
        return key;
    }
}
