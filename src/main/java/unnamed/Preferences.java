/*
 * Defines five boolean preference keys, each pairing a stored name with a default value. Only
 * is_custom_scope_exception_mode defaults to true; the other four default to false. Each key is
 * built once in the static initializer.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class Preferences {
    public static final PreferenceKey enableCustomScope;
    public static final PreferenceKey isCustomScopeExceptionMode;
    public static final PreferenceKey isRemoveBrandingImageExceptionMode;
    public static final PreferenceKey isDefaultStyleListExceptionMode;
    public static final PreferenceKey isHideSplashScreenIconExceptionMode;

    static {
        PreferenceKey k;

        k = new PreferenceKey();
        k.name = "enable_custom_scope";
        k.defaultValue = false;
        // The store-store fence orders the name and default writes before the key is assigned to
        // its static field, so no reader sees a key with unset fields.
        VarHandle.storeStoreFence();
        enableCustomScope = k;

        k = new PreferenceKey();
        k.name = "is_custom_scope_exception_mode";
        k.defaultValue = true;
        VarHandle.storeStoreFence();
        isCustomScopeExceptionMode = k;

        k = new PreferenceKey();
        k.name = "is_remove_branding_image_exception_mode";
        k.defaultValue = false;
        VarHandle.storeStoreFence();
        isRemoveBrandingImageExceptionMode = k;

        k = new PreferenceKey();
        k.name = "is_default_style_list_exception_mode";
        k.defaultValue = false;
        VarHandle.storeStoreFence();
        isDefaultStyleListExceptionMode = k;

        k = new PreferenceKey();
        k.name = "is_hide_splash_screen_icon_exception_mode";
        k.defaultValue = false;
        VarHandle.storeStoreFence();
        isHideSplashScreenIconExceptionMode = k;
    }
}
