/*
 * Declares thirteen named preference keys for icon and splash-screen options, each pairing a
 * string name with a default value. The static initializer builds every key, fills in name and
 * defaultValue, issues a store-store fence, and only then assigns the public static field. The
 * on/off switches default to false except icon_enhance_gpu, which defaults to true;
 * icon_pack_package_name defaults to the string "None", shrink_icon to 0 and icon_enhance_level to
 * 1.
 */
package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Holds only static members, and nothing here creates an instance.
 */
public abstract class IconPackSettings {
    public static final PreferenceKey enableReplaceIcon;
    public static final PreferenceKey enableHideIcon;
    public static final PreferenceKey enableRemoveIconStroke;
    public static final PreferenceKey enableUseMiuiLargeIcon;
    public static final PreferenceKey enableHideSplashScreenIcon;
    public static final PreferenceKey replaceToEmptySplashScreen;
    public static final PreferenceKey enableDefaultStyle;
    public static final PreferenceKey iconPackPackageName;
    public static final PreferenceKey iconForegroundOnly;
    public static final PreferenceKey shrinkIcon;
    public static final PreferenceKey iconEnhanceLevel;
    public static final PreferenceKey iconEnhanceGpu;
    public static final PreferenceKey enableAddBlurBg;

    static {
        // A single Boolean.FALSE reference serves as the default for every switch that starts off.
        Boolean falseValue = Boolean.FALSE;
        
        PreferenceKey key1 = new PreferenceKey();
        key1.name = "replace_to_empty_splash_screen";
        key1.defaultValue = falseValue;
        // The fence stops the stores to name and defaultValue from being reordered after the store
        // that publishes the key, so a reader of the field sees both filled in; the same pattern
        // repeats for every key.
        VarHandle.storeStoreFence();
        replaceToEmptySplashScreen = key1;
        
        PreferenceKey key2 = new PreferenceKey();
        key2.name = "enable_default_style";
        key2.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableDefaultStyle = key2;
        
        PreferenceKey key3 = new PreferenceKey();
        key3.name = "enable_hide_splash_screen_icon";
        key3.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableHideSplashScreenIcon = key3;
        
        PreferenceKey key4 = new PreferenceKey();
        key4.name = "enable_hide_icon";
        key4.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableHideIcon = key4;
        
        PreferenceKey key5 = new PreferenceKey();
        key5.name = "enable_replace_icon";
        key5.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableReplaceIcon = key5;
        
        PreferenceKey key6 = new PreferenceKey();
        key6.name = "enable_use_miui_large_icon";
        key6.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableUseMiuiLargeIcon = key6;
        
        PreferenceKey key7 = new PreferenceKey();
        key7.name = "enable_remove_icon_stroke";
        key7.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableRemoveIconStroke = key7;
        
        PreferenceKey key8 = new PreferenceKey();
        key8.name = "enable_add_blur_bg";
        key8.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        enableAddBlurBg = key8;
        
        PreferenceKey key9 = new PreferenceKey();
        key9.name = "icon_pack_package_name";
        // The only String default among the keys.
        key9.defaultValue = "None";
        VarHandle.storeStoreFence();
        iconPackPackageName = key9;
        
        PreferenceKey key10 = new PreferenceKey();
        key10.name = "icon_foreground_only";
        key10.defaultValue = falseValue;
        VarHandle.storeStoreFence();
        iconForegroundOnly = key10;
        
        // Numeric defaults are boxed Integers, so defaultValue holds Integer objects, not int.
        Integer zero = 0;
        PreferenceKey key11 = new PreferenceKey();
        key11.name = "shrink_icon";
        key11.defaultValue = zero;
        VarHandle.storeStoreFence();
        shrinkIcon = key11;
        
        Integer one = 1;
        PreferenceKey key12 = new PreferenceKey();
        key12.name = "icon_enhance_level";
        key12.defaultValue = one;
        VarHandle.storeStoreFence();
        iconEnhanceLevel = key12;
        
        Boolean trueValue = Boolean.TRUE;
        PreferenceKey key13 = new PreferenceKey();
        key13.name = "icon_enhance_gpu";
        key13.defaultValue = trueValue;
        VarHandle.storeStoreFence();
        iconEnhanceGpu = key13;
    }
}
