/*
 * Loads the skin configuration from shared preferences, repairs or upgrades it, and keeps it in a
 * process-wide cache behind a lock. loadStoredConfig reads the preference file named by the
 * registry config and decodes every entry. When decoding asks for repair it writes defaults back,
 * then runs NumberUtils.resolveActivation and persists any changed state. getCachedConfig loads
 * only while the cache holder is empty, and applyFont and validateAndFetch route updates through
 * transactUpdate on that holder before pruning the listener set according to the outcome status.
 * The instance methods synchronize on INSTANCE, and each access to the listener set also takes the
 * registry lock.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.Result;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.invoke.VarHandle;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * cache and listeners are used only as holders. insetsController is the lock; window holds the
 * cached ActivationState or a LinkedHashSet of listeners.
 */
public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();
    public static final SystemBarsController cache;
    public static final SystemBarsController listeners;
    static {
        SystemBarsController systemBarsController = new SystemBarsController();
        systemBarsController.insetsController = new Object();
        // The fence keeps the lock store ordered before the store that publishes the holder
        // through the static field.
        VarHandle.storeStoreFence();
        cache = systemBarsController;
        SystemBarsController systemBarsController2 = new SystemBarsController();
        systemBarsController2.insetsController = new Object();
        systemBarsController2.window = new LinkedHashSet<>();
        VarHandle.storeStoreFence();
        listeners = systemBarsController2;
    }
    /**
     * Preference and parse failures never escape. Each failure path returns ActivationState.DEFAULT,
     * and only the config leaves this method.
     */
    public static ActivationState loadStoredConfig(Context context) {
        boolean written = false;
        Object preferencesResult;
        try {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the passed context when getApplicationContext returns null; mode 0 is
            // the private preferences mode.
            preferencesResult = (applicationContext != null ? applicationContext : context)
                    .getSharedPreferences(PreferenceRegistry.getConfig().storage.skinPreferences, 0);
        } catch (Throwable e) {
            // Failures become a Result.Failure value instead of propagating; the next line maps
            // that to null.
            preferencesResult = CoreUtils.wrapThrowable(e);
        }
        SharedPreferences sharedPreferences = (SharedPreferences) (preferencesResult instanceof Result.Failure ? null : preferencesResult);
        LoadOutcome outcome;
        // Preferences that cannot be opened yield the default state with a TYPE_MISMATCH issue and
        // no upgrade attempt.
        if (sharedPreferences == null) {
            ConfigIssue issue = ConfigIssue.TYPE_MISMATCH;
            outcome = new LoadOutcome(ActivationState.DEFAULT, issue, null, false, false);
        } else {
            Object parsed;
            try {
                Set keys = SkinPreferenceCodec.knownKeys;
                Map all = sharedPreferences.getAll();
                parsed = SkinPreferenceCodec.decode(JsonUtil.copyOf(all));
            } catch (Throwable e) {
                parsed = CoreUtils.wrapThrowable(e);
            }
            // A decoding exception is handled like a corrupt store: default state, repair
            // requested, TYPE_MISMATCH issue.
            SkinDecodeResult entries = (SkinDecodeResult) (ResultUnwrapper.exceptionOrNull(parsed) != null ? new SkinDecodeResult(ActivationState.DEFAULT, true, ConfigIssue.TYPE_MISMATCH) : parsed);
            ConfigIssue issue = entries.issue;
            ActivationState config = entries.state;
            // On repair the decoded state is discarded and the default is written back; if that
            // write fails the default is returned without running the upgrade step.
            if (entries.needsRepair) {
                config = ActivationState.DEFAULT;
                written = ProfileInstallerCallback.writeSkinPreferences(sharedPreferences, config);
                if (!written) {
                    outcome = new LoadOutcome(config, issue, null, false, false);
                    return outcome.config;
                }
            }
            FontEntry fontEntry = config.mode;
            Object upgraded;
            try {
                String seed = UUID.randomUUID().toString();
                upgraded = NumberUtils.resolveActivation(config, 9, seed);
            } catch (Throwable e) {
                upgraded = CoreUtils.wrapThrowable(e);
            }
            if (ResultUnwrapper.exceptionOrNull(upgraded) == null) {
                ActivationResult upgrade = (ActivationResult) upgraded;
                ResultCode status = upgrade.status;
                // Only a changed state is persisted, and a failed write returns the default rather
                // than the unsaved upgraded state.
                if (upgrade.changed) {
                    if (!ProfileInstallerCallback.writeSkinPreferences(sharedPreferences, upgrade.state)) {
                        outcome = new LoadOutcome(ActivationState.DEFAULT, issue, status, false, false);
                        return outcome.config;
                    }
                    written = true;
                }
                // written is true here if either the repair write or the upgrade write succeeded.
                outcome = new LoadOutcome(upgrade.state, issue, status, written, true);
            } else {
                // An exception from resolveActivation also yields the default state.
                outcome = new LoadOutcome(ActivationState.DEFAULT, issue, null, false, false);
            }
        }
        return outcome.config;
    }
    /**
     * Returns whatever state the cache holder contains and loads from preferences only while it is
     * null; concurrent first callers block on the lock, so only one load runs.
     */
    public static ActivationState getCachedConfig(Context context) {
        SystemBarsController store = ConfigStore.cache;
        ActivationState config;
        synchronized (store.insetsController) {
            config = (ActivationState) store.window;
            if (config == null) {
                config = loadStoredConfig(context);
                store.window = config;
            }
        }
        return config;
    }
    public final synchronized ValidationOutcome applyFont(Context context, FontEntry fontEntry) {
        SystemBarsController store = ConfigStore.cache;
        // The transaction is given a fresh load from preferences as its base state, unlike
        // validateAndFetch, which passes the already cached state.
        Function0 action = () -> loadStoredConfig(context);
        VarHandle.storeStoreFence();
        ModuleHooks hooks = new ModuleHooks((byte) 14);
        hooks.state = fontEntry;
        VarHandle.storeStoreFence();
        HostClickHandler modeResult = new HostClickHandler((byte) 2);
        // The context is cast to HostActivity, so any other Context type throws ClassCastException
        // here.
        modeResult.host = (HostActivity) context;
        VarHandle.storeStoreFence();
        ValidationOutcome outcome = store.transactUpdate(action, hooks, modeResult);
        // A changed outcome with any status other than READY drops every registered listener.
        if (outcome.changed && outcome.status != ResultCode.READY) {
            SystemBarsController registry = ConfigStore.listeners;
            synchronized (registry.insetsController) {
                ((LinkedHashSet) registry.window).clear();
            }
        }
        return outcome;
    }
    public final synchronized void unregisterListener(ConfigListener listener) {
        SystemBarsController registry = ConfigStore.listeners;
        synchronized (registry.insetsController) {
            ((LinkedHashSet) registry.window).remove(listener);
        }
    }
    /**
     * A listener that does not match the cached state returns STALE_VALIDATION_FAILURE_IGNORED
     * with changed set to true, and transactUpdate is not called.
     */
    public final synchronized ValidationOutcome validateAndFetch(HostActivity hostActivity, ConfigListener listener) {
        ActivationState config = getCachedConfig(hostActivity);
        SystemBarsController registry = ConfigStore.listeners;
        if (!registry.matches(listener, config)) {
            ResultCode status = ResultCode.STALE_VALIDATION_FAILURE_IGNORED;
            return new ValidationOutcome(config, true, status);
        }
        SystemBarsController store = ConfigStore.cache;
        Function0 action = () -> config;
        VarHandle.storeStoreFence();
        LiquidStateReducer reducer = new LiquidStateReducer((byte) 0);
        reducer.request = listener;
        VarHandle.storeStoreFence();
        HostClickHandler clickHandler = new HostClickHandler((byte) 2);
        clickHandler.host = hostActivity;
        VarHandle.storeStoreFence();
        ValidationOutcome outcome = store.transactUpdate(action, reducer, clickHandler);
        // Only a changed LIQUID_VALIDATION_FAILED outcome unregisters this listener; any other
        // outcome keeps it.
        if (outcome.changed && outcome.status == ResultCode.LIQUID_VALIDATION_FAILED) {
            synchronized (registry.insetsController) {
                ((LinkedHashSet) registry.window).remove(listener);
            }
        }
        return outcome;
    }
}
