package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;

import java.util.Set;

import kotlin.Unit;

/**
 * The splash background hooks QueueNodeBase installs (the ColorOS background ownership and
 * opacity policy), chosen by kind: 9 the per-app background colour (after getBGColorFromCache);
 * 10/11 SplashScreenView.Builder.build, 12 drawThemeBGColor, 13 estimateTaskBackgroundColor,
 * 14 StartingSurface.getBackgroundColor, 15 PreloadData.canUseContext. The first commit holds no
 * body for 10 to 15, so those hooks leave the call as it is.
 */
public final class BackgroundColorHook implements Transform {
    public final byte kind;

    public BackgroundColorHook(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (kind != 9) {
            return Unit.INSTANCE;
        }
        HookChainState state = (HookChainState) arg;
        String packageName = SplashHooks.getPackageName();
        if (packageName.isEmpty()) {
            for (Object value : state.getArgumentArray()) {
                if (value instanceof ActivityInfo) {
                    packageName = ((ActivityInfo) value).packageName;
                }
            }
        }
        if (((Set) RemoteSettings.getValue(PrefKeys.bgExceptList)).contains(packageName)) {
            return Unit.INSTANCE;
        }
        // The per-app colour for the current theme; the dark map applies in night mode.
        boolean night = ModuleHolder.appContext != null
                && (ModuleHolder.appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        PreferenceKey key = night ? PrefKeys.individualBgColorAppMapDark : PrefKeys.individualBgColorAppMap;
        Object color = SettingsCache.getCachedMap(ExtraHook.INSTANCE, key).get(packageName);
        if (!(color instanceof String) || ((String) color).isEmpty()) {
            // Without a colour of its own, an app gets the custom default colour when the colour
            // source is custom (3), as the settings' preview shows it.
            color = ((Number) RemoteSettings.getValue(IconPrefs.iconSource)).intValue() == 3
                    ? RemoteSettings.getValue(night ? DefaultSettings.darkDefaultColor : DefaultSettings.lightDefaultColor) : null;
        }
        if (color instanceof String && !((String) color).isEmpty()) {
            state.setResult(Color.parseColor((String) color));
            HookAction.log("getBGColorFromCache(): " + packageName + " background " + color);
        }
        return Unit.INSTANCE;
    }
}
