/*
 * Defines two preference keys: whether logging is on, defaulting to false, and a log-timestamp
 * setting, defaulting to 0L.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class LogSettings {

    public static final PreferenceKey enableLogSetting;

    public static final PreferenceKey enableLogTimestampSetting;

    static {
        Boolean bool = Boolean.FALSE;
        PreferenceKey preferenceKey = new PreferenceKey();
        preferenceKey.name = "enable_log";
        preferenceKey.defaultValue = bool;
        // The fence orders the field writes before the key is published, so a thread reading the
        // static field sees both fields filled in.
        VarHandle.storeStoreFence();
        enableLogSetting = preferenceKey;
        Long l = 0L;
        PreferenceKey preferenceKey2 = new PreferenceKey();
        preferenceKey2.name = "enable_log_timestamp";
        preferenceKey2.defaultValue = l;
        VarHandle.storeStoreFence();
        enableLogTimestampSetting = preferenceKey2;
    }
}
