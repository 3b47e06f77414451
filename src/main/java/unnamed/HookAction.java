package unnamed;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

/**
 * Bodies of the SystemUI splash hooks and of two settings observers, chosen by kind: 14 minimum
 * duration (replaces removeStartingWindow), 15/16 open and close the starting-window record around
 * makeSplashScreenContentView, 17 chooseStyle, 18 hide the splash icon (canUseIcon), 19 remove
 * branding (before StartingWindowViewBuilder.build), 23/24 the log switch and its start time.
 */
public final class HookAction implements Transform {
    /** The app of each starting window that is up, by task id, for its own minimum duration. */
    public static final ConcurrentHashMap<Integer, String> taskPackages = new ConcurrentHashMap<>();

    public final byte kind;

    public HookAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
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
                // An app's own minimum duration (min_duration_config_map, "package_ms") wins over
                // the default one.
                String packageName = taskId != null ? taskPackages.remove(taskId) : null;
                Object own = packageName != null ? SettingsCache.getCachedMap(ExtraHook.INSTANCE, PrefKeys.MIN_DURATION_APPS).get(packageName) : null;
                if (own instanceof String) {
                    minDuration = Integer.parseInt((String) own);
                }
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
                    taskPackages.put(taskId, SplashHooks.getPackageName());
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
            case 17: {
                // chooseStyle(suggestType): an app given the default style gets the icon splash
                // screen (STARTING_WINDOW_TYPE_SPLASH_SCREEN, 1), whatever style was suggested.
                HookChainState state = (HookChainState) arg;
                if (usesDefaultStyle() && state.getArgumentArray().length > 0) {
                    state.createSubHook(0).set(1);
                    log("chooseStyle(): default style for " + SplashHooks.getPackageName());
                }
                return Unit.INSTANCE;
            }
            case 18: {
                HookChainState state = (HookChainState) arg;
                // enable_hide_icon is the settings app's own launcher-icon switch; the splash icon
                // follows the hide-splash-icon setting and its list, as IconHook's getIcon does.
                if (hidesSplashIcon() && SplashHooks.hasActivityInfo()) {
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
                return Unit.INSTANCE;
        }
    }

    /** Whether the current app's splash icon is hidden; exception mode inverts the list. */
    public static boolean hidesSplashIcon() {
        if (!(Boolean) RemoteSettings.getValue(IconPackSettings.enableHideSplashScreenIcon)) {
            return false;
        }
        boolean listed = ((Set) RemoteSettings.getValue(PrefKeys.hideSplashIconList)).contains(SplashHooks.getPackageName());
        return (Boolean) RemoteSettings.getValue(Preferences.isHideSplashScreenIconExceptionMode) != listed;
    }

    /** Whether the current app gets the default style; exception mode inverts the list. */
    public static boolean usesDefaultStyle() {
        if (!(Boolean) RemoteSettings.getValue(IconPackSettings.enableDefaultStyle)) {
            return false;
        }
        boolean listed = ((Set) RemoteSettings.getValue(PrefKeys.defaultStyleList)).contains(SplashHooks.getPackageName());
        return (Boolean) RemoteSettings.getValue(Preferences.isDefaultStyleListExceptionMode) != listed;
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
