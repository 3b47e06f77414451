package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;

import java.util.Set;

import kotlin.Unit;

/**
 * Bodies of the SystemUI splash hooks and of two settings observers, chosen by kind:
 * 9 background colour (after getBGColorFromCache), 14 minimum duration (replaces
 * removeStartingWindow), 15/16 open and close the starting-window record around
 * makeSplashScreenContentView, 17 chooseStyle, 18 hide icon (canUseIcon), 19 remove branding
 * (before StartingWindowViewBuilder.build), 23/24 the log switch and its start time.
 */
public final class HookAction implements Transform {
    public final byte kind;

    public HookAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 9: {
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
                if (color instanceof String && !((String) color).isEmpty()) {
                    state.setResult(Color.parseColor((String) color));
                    log("getBGColorFromCache(): " + packageName + " background " + color);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                // Keeps the splash on screen until min_duration ms after it was built: an early
                // removal is posted again for the rest of the time and the original is skipped.
                HookChainState state = (HookChainState) arg;
                Object[] args = state.getArgumentArray();
                Integer taskId = SplashHooks.findTaskId(args, false);
                if (taskId != null && SplashHooks.handledKeys.contains(taskId)) {
                    return null;
                }
                int minDuration = ((Number) RemoteSettings.getValue(SplashPreferenceKeys.minDuration)).intValue();
                Long shownAt = taskId != null ? (Long) SplashHooks.cache.remove(taskId) : null;
                if (minDuration > 0 && shownAt != null) {
                    long remaining = minDuration - (SystemClock.uptimeMillis() - shownAt);
                    if (remaining > 0 && SplashHooks.postRemoveStartingWindow(remaining, state.chain.getThisObject(), args)) {
                        SplashHooks.handledKeys.add(taskId);
                        log("removeStartingWindow(): task " + taskId + " kept " + remaining + " ms more");
                        return null;
                    }
                }
                return state.proceedOriginal();
            }
            case 15: {
                HookChainState state = (HookChainState) arg;
                Object[] args = state.getArgumentArray();
                ActivityCandidate record = new ActivityCandidate();
                for (Object value : args) {
                    Object info = value instanceof ActivityInfo || value == null ? value : ReflectUtil.getField(value, "targetActivityInfo");
                    if (info instanceof ActivityInfo) {
                        record.activityInfo = (ActivityInfo) info;
                        break;
                    }
                }
                record.exported = record.activityInfo == null || record.activityInfo.exported;
                record.enabled = true;
                record.rule = new IconResult();
                SplashHooks.currentRecord.set(record);
                Integer taskId = SplashHooks.findTaskId(args, true);
                if (taskId != null) {
                    SplashHooks.cache.put(taskId, SystemClock.uptimeMillis());
                    SplashHooks.handledKeys.remove(taskId);
                }
                synchronized (SplashHooks.pendingCalls.lock) {
                    SplashHooks.pendingCalls.pendingCalls++;
                }
                return Unit.INSTANCE;
            }
            case 16: {
                SplashHooks.currentRecord.remove();
                synchronized (SplashHooks.pendingCalls.lock) {
                    SplashHooks.pendingCalls.pendingCalls--;
                }
                return Unit.INSTANCE;
            }
            case 17:
                // chooseStyle: the first commit holds no body for this kind; the hook only keeps
                // the record of the window being styled.
                return Unit.INSTANCE;
            case 18: {
                HookChainState state = (HookChainState) arg;
                if ((Boolean) RemoteSettings.getValue(IconPackSettings.enableHideIcon) && SplashHooks.hasActivityInfo()) {
                    state.setResult(Boolean.FALSE);
                    log("canUseIcon(): hide icon of " + SplashHooks.getPackageName());
                }
                return Unit.INSTANCE;
            }
            case 19: {
                HookChainState state = (HookChainState) arg;
                if (!removesBranding()) {
                    return Unit.INSTANCE;
                }
                Object thisObject = state.chain.getThisObject();
                Object outer = thisObject != null ? ReflectUtil.getField(thisObject, "this$0") : null;
                Object attrs = outer != null ? ReflectUtil.getField(outer, "mTmpAttrs") : null;
                if (attrs != null) {
                    ReflectUtil.setField(attrs, "mBrandingImage", null);
                    log("build_StartingWindowViewBuilder(): remove branding image");
                }
                return Unit.INSTANCE;
            }
            case 23:
                SettingsHub.initialized = (Boolean) arg;
                return Unit.INSTANCE;
            case 24:
                SettingsHub.lastUpdateTime = ((Number) arg).longValue();
                return Unit.INSTANCE;
            default:
                // Kinds 10 to 13, QueueNodeBase's ColorOS background hooks: their bodies are not in
                // the first commit, so these hooks leave the call as it is.
                return Unit.INSTANCE;
        }
    }

    /** Whether the current app's branding image goes; exception mode inverts the list. */
    public static boolean removesBranding() {
        if (!(Boolean) RemoteSettings.getValue(SplashPreferenceKeys.removeBrandingImage)) {
            return false;
        }
        boolean listed = ((Set) RemoteSettings.getValue(PrefKeys.removeBrandingImageList)).contains(SplashHooks.getPackageName());
        return (Boolean) RemoteSettings.getValue(Preferences.isRemoveBrandingImageExceptionMode) != listed;
    }

    static void log(String message) {
        if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
            SettingsHub.logMessage(Log.INFO, "JaltaTix", message, null);
        }
    }
}
