/*
 * Defines the splash-screen preference keys once, at class load, each pairing a stored name with a
 * default value. Every boolean key defaults to false except reduce_splash_screen, which defaults
 * to true. min_duration holds an Integer default of 0. A store fence comes before each static
 * assignment, so any thread reading a field sees a key whose name and default are already set.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class SplashPreferenceKeys {
    public static final PreferenceKey removeBrandingImage;
    public static final PreferenceKey reduceSplashScreen;
    public static final PreferenceKey forceEnableSplashScreen;
    public static final PreferenceKey forceShowSplashScreen;
    public static final PreferenceKey disableSplashScreen;
    public static final PreferenceKey enableHotStartCompatible;
    public static final PreferenceKey drawRoundCorner;
    public static final PreferenceKey minDuration;

    static {
        Boolean falseValue = Boolean.FALSE;
        // The local variable is reused, but each field gets a new PreferenceKey, so the eight keys
        // are separate objects and changing one does not affect the others.
        PreferenceKey key = new PreferenceKey();
        key.name = "remove_branding_image";
        key.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        removeBrandingImage = key;
        Boolean trueValue = Boolean.TRUE;
        key = new PreferenceKey();
        key.name = "reduce_splash_screen";
        key.defaultValue = trueValue;
        VarHandle.storeStoreFence();
        reduceSplashScreen = key;
        key = new PreferenceKey();
        key.name = "force_enable_splash_screen";
        key.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        forceEnableSplashScreen = key;
        key = new PreferenceKey();
        key.name = "force_show_splash_screen";
        key.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        forceShowSplashScreen = key;
        key = new PreferenceKey();
        key.name = "disable_splash_screen";
        key.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        disableSplashScreen = key;
        key = new PreferenceKey();
        key.name = "enable_hot_start_compatible";
        key.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableHotStartCompatible = key;
        key = new PreferenceKey();
        key.name = "draw_round_corner";
        key.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        drawRoundCorner = key;
        // The default is an autoboxed Integer, so code reading this key must treat its value as an
        // int, not a boolean.
        Integer zero = 0;
        PreferenceKey durationKey = new PreferenceKey();
        durationKey.name = "min_duration";
        durationKey.defaultValue = zero;
        VarHandle.storeStoreFence();
        minDuration = durationKey;
    }
}
