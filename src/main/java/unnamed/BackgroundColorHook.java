package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import java.util.Set;

import kotlin.Unit;

/**
 * The splash background hooks QueueNodeBase installs (the ColorOS background ownership and
 * opacity policy), chosen by kind: 9 the background asked for before the icon is made (after
 * getBGColorFromCache); 10/11 the builder and the view of SplashScreenView.Builder.build, once the
 * icon is made; 12 drawThemeBGColor's colour argument; 13 estimateTaskBackgroundColor and 14
 * StartingSurface.getBackgroundColor answer the colour; 15 PreloadData.canUseContext refuses the
 * preloaded window, so the window is built through the hooks above. Each acts only where the
 * settings give the app a colour.
 */
public final class BackgroundColorHook implements Transform {
    public final byte kind;

    public BackgroundColorHook(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        HookChainState state = (HookChainState) arg;
        String packageName = SplashHooks.getPackageName();
        if (packageName.isEmpty()) {
            for (Object value : state.getArgumentArray()) {
                if (value instanceof ActivityInfo) {
                    packageName = ((ActivityInfo) value).packageName;
                }
            }
        }
        Integer color = splashColor(packageName);
        if (color == null) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 9:
            case 13:
            case 14:
                state.setResult(color);
                break;
            case 10:
                ReflectUtil.setField(state.chain.getThisObject(), "mBackgroundColor", color);
                break;
            case 11:
                if (state.result instanceof View) {
                    ((View) state.result).setBackgroundColor(color);
                }
                break;
            case 12: {
                Object[] args = state.getArgumentArray();
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Integer) {
                        state.createSubHook(i).set(color);
                        break;
                    }
                }
                break;
            }
            case 15:
                state.setResult(Boolean.FALSE);
                break;
            default:
                return Unit.INSTANCE;
        }
        HookAction.log("background hook " + kind + ": " + packageName + " background " + String.format("#%08X", color));
        return Unit.INSTANCE;
    }

    /**
     * The background the settings give packageName, or null to keep the host's: none for an app
     * in the "Apps not to change" list; else the app's own colour for the current theme (the dark
     * map in night mode); else by color_source: 1 the colour picked from the splash icon (once
     * IconHook has made it), 2 the system accent colour, 3 the custom default colour.
     */
    public static Integer splashColor(String packageName) {
        if (((Set) RemoteSettings.getValue(PrefKeys.bgExceptList)).contains(packageName)) {
            return null;
        }
        boolean night = ModuleHolder.appContext != null
                && (ModuleHolder.appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        PreferenceKey key = night ? PrefKeys.individualBgColorAppMapDark : PrefKeys.individualBgColorAppMap;
        Object color = SettingsCache.getCachedMap(ExtraHook.INSTANCE, key).get(packageName);
        if (color instanceof String && !((String) color).isEmpty()) {
            return Color.parseColor((String) color);
        }
        switch (((Number) RemoteSettings.getValue(IconPrefs.iconSource)).intValue()) {
            case 1: {
                IconResult entry = IconHook.getCurrentEntry();
                return entry != null ? entry.textColor : null;
            }
            case 2:
                return ModuleHolder.appContext == null ? null
                        : ModuleHolder.appContext.getColor(night ? android.R.color.system_accent1_800 : android.R.color.system_accent1_100);
            case 3:
                color = RemoteSettings.getValue(night ? DefaultSettings.darkDefaultColor : DefaultSettings.lightDefaultColor);
                return color instanceof String && !((String) color).isEmpty() ? Color.parseColor((String) color) : null;
            default:
                return null;
        }
    }
}
