/*
 * Defines ten preference keys for per-app lists and maps, each a PreferenceKey carrying a name and
 * a default, built once in the static initializer. Three more constants alias the map keys under
 * other names.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Collections;
import java.util.Set;

public abstract class PrefKeys {
   /**
    * All ten key fields are final and assigned exactly once in the static block below.
    */
   public static final PreferenceKey bgExceptList;
   public static final PreferenceKey customScopeList;
   public static final PreferenceKey defaultStyleList;
   public static final PreferenceKey forceShowSplashList;
   public static final PreferenceKey hideSplashIconList;
   public static final PreferenceKey individualBgColorAppMap;
   public static final PreferenceKey individualBgColorAppMapDark;
   public static final PreferenceKey minDurationConfigMap;
   public static final PreferenceKey minDurationList;
   public static final PreferenceKey removeBrandingImageList;

   static {
      // Every key, including the map-valued ones, gets the same shared empty set
      // as its default.
      PreferenceKey preferenceKey = new PreferenceKey();
      // Collections.emptySet returns an immutable set, so code reading a default must copy it
      // before adding entries.
      Set listDefaults = Collections.emptySet();
      // The ten name strings are all distinct, so no two keys share a name.
      preferenceKey.name = "custom_scope_list";
      preferenceKey.defaultValue = listDefaults;
      // The fence orders the name and default writes before the key is published in its static
      // field.
      VarHandle.storeStoreFence();
      customScopeList = preferenceKey;
      // Each following key repeats the same steps: new instance, name, shared default, fence,
      // assignment.
      PreferenceKey preferenceKey2 = new PreferenceKey();
      preferenceKey2.name = "default_style_list";
      preferenceKey2.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      defaultStyleList = preferenceKey2;
      PreferenceKey preferenceKey3 = new PreferenceKey();
      preferenceKey3.name = "hide_splash_screen_icon_list";
      preferenceKey3.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      hideSplashIconList = preferenceKey3;
      PreferenceKey preferenceKey4 = new PreferenceKey();
      preferenceKey4.name = "bg_except_list";
      preferenceKey4.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      bgExceptList = preferenceKey4;
      PreferenceKey preferenceKey5 = new PreferenceKey();
      preferenceKey5.name = "remove_branding_image_list";
      preferenceKey5.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      removeBrandingImageList = preferenceKey5;
      PreferenceKey preferenceKey6 = new PreferenceKey();
      preferenceKey6.name = "force_show_splash_screen_list";
      preferenceKey6.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      forceShowSplashList = preferenceKey6;
      PreferenceKey preferenceKey7 = new PreferenceKey();
      // The minimum-duration list key and the minimum-duration config map key are separate entries
      // with different names.
      preferenceKey7.name = "min_duration_list";
      preferenceKey7.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      minDurationList = preferenceKey7;
      PreferenceKey preferenceKey8 = new PreferenceKey();
      preferenceKey8.name = "min_duration_config_map";
      preferenceKey8.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      minDurationConfigMap = preferenceKey8;
      PreferenceKey preferenceKey9 = new PreferenceKey();
      preferenceKey9.name = "individual_bg_color_app_map";
      preferenceKey9.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      individualBgColorAppMap = preferenceKey9;
      PreferenceKey preferenceKey10 = new PreferenceKey();
      preferenceKey10.name = "individual_bg_color_app_map_dark";
      preferenceKey10.defaultValue = listDefaults;
      VarHandle.storeStoreFence();
      individualBgColorAppMapDark = preferenceKey10;
   }

   // The per-app value maps under the names the app list panels use (declared after the block above).
   public static final PreferenceKey MIN_DURATION_APPS = minDurationConfigMap;
   /**
    * Static initializers run in textual order, so each alias reads an already assigned key and
    * refers to the same object as its source field.
    */
   public static final PreferenceKey CUSTOM_BG_APPS = individualBgColorAppMap;
   public static final PreferenceKey CUSTOM_BG_DARK_APPS = individualBgColorAppMapDark;
}
