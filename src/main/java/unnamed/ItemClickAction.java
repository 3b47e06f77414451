package unnamed;

import android.view.View;

import com.JaltaTix.xposedmodule.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings pages' value providers and callbacks, chosen by kind: 0 gives the stored channel for the
 * update check, 1 and 2 give the update channel choices and the stored channel, 6 and 7 the material
 * choices and the current one, 18 the stored icon pack; 3 to 5, 8, 10, 14 to 16, 19 to 22 and 28
 * tell whether a hidden group shows, 9 whether the blur switch can change; 26 takes the focus away
 * when a page is dragged; 24 and 25 are layout callbacks with nothing to do.
 */
public final class ItemClickAction implements Function0 {
    public final byte kind;
    public SettingsBuilder page;
    public MaterialThemer target;

    public ItemClickAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        SettingsBuilder page = this.page;
        switch (kind) {
            case 0:
                return ProfileInstallerCallback.findByName((String) stored(ModuleSettings.updateChannelSetting));
            case 1: {
                ArrayList<NativeChoice> channels = new ArrayList<>();
                channels.add(new NativeChoice("stable", page.getString(R.string.update_channel_stable), null));
                channels.add(new NativeChoice("prerelease", page.getString(R.string.update_channel_beta), null));
                return channels;
            }
            case 2:
                return stored(ModuleSettings.updateChannelSetting);
            case 3:
                // The colour mode shows while the background colour comes from the icon.
                return ((Number) stored(IconPrefs.iconSource)).intValue() == 1;
            case 4:
                // The custom colour row shows while a custom background colour is chosen.
                return ((Number) stored(IconPrefs.iconSource)).intValue() == 3;
            case 5:
                return ((Number) stored(IconPrefs.iconSource)).intValue() != 0;
            case 6: {
                ArrayList<NativeChoice> materials = new ArrayList<>();
                materials.add(new NativeChoice(FontEntry.LIQUID, page.getString(R.string.lumen_material_liquid), null));
                materials.add(new NativeChoice(FontEntry.MATERIAL_YOU, page.getString(R.string.lumen_material_you), null));
                return materials;
            }
            case 7:
                return ConfigStore.getCachedConfig(page.host).mode;
            case 8:
            case 9:
                // The material group and the blur switch apply only to the liquid material.
                return ConfigStore.getCachedConfig(page.host).mode == FontEntry.LIQUID;
            case 10:
                return stored(SplashPreferenceKeys.removeBrandingImage);
            case 14:
                // Forcing the splash screen on is offered while it is not disabled.
                return !(Boolean) stored(SplashPreferenceKeys.disableSplashScreen);
            case 15:
                return stored(SplashPreferenceKeys.forceShowSplashScreen);
            case 16:
                return stored(SplashPreferenceKeys.forceEnableSplashScreen);
            case 19:
                return ((Number) stored(IconPackSettings.iconEnhanceLevel)).intValue() != 0;
            case 20:
                // The blurred icon background fills the room a shrunk icon leaves.
                return ((Number) stored(IconPackSettings.shrinkIcon)).intValue() != 0;
            case 21:
                return stored(IconPackSettings.enableDefaultStyle);
            case 22:
                return stored(IconPackSettings.enableHideSplashScreenIcon);
            case 18:
                return stored(IconPackSettings.iconPackPackageName);
            case 26: {
                View focused = page.host.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                return Unit.INSTANCE;
            }
            case 28:
                return stored(Preferences.enableCustomScope);
            default:
                return Unit.INSTANCE;
        }
    }

    private Object stored(PreferenceKey key) {
        return page.host.getPrefs().getValue(key);
    }
}
