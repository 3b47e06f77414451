package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * The background config's own preferences file: write replaces its content with the keys
 * CommonUtilKt.configToMap gives; the caller commits.
 */
public final class BackgroundPrefsStore {
    public SharedPreferences preferences;

    public final void write(LiquidBackgroundConfig config) {
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Object item : CommonUtilKt.configToMap(config).entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        editor.apply();
    }

    public final void save(LiquidBackgroundConfig config) {
        write(config);
    }
}
