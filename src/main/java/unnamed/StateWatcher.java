package unnamed;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app list panel's draft watchers, picked by kind. 0 (canSave) tells whether the draft differs
 * from its stored baseline. 1 (a refresh action) reloads the draft from the preferences when
 * nothing is pending, then refreshes the shown list.
 */
public final class StateWatcher implements Function0 {
    public final byte kind;
    public ItemSink draft;
    public PreferenceKey key;
    public SettingsBuilder screen;
    public PreferenceKey fallbackKey;
    public StateHolder firstHolder;
    public StateHolder secondHolder;
    public StateHolder thirdHolder;
    public StateHolder fourthHolder;
    public StateHolder fifthHolder;
    public boolean customColor;
    public boolean minDuration;

    public StateWatcher(byte kind) {
        this.kind = kind;
    }

    private boolean hasChanges() {
        return !draft.checked.equals(draft.savedChecked) || !draft.config.equals(draft.savedConfig);
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            return Boolean.valueOf(hasChanges());
        }
        if (!hasChanges()) {
            Set keys = QueueNodeBase.resolveKeys(key, screen, fallbackKey);
            Map config = QueueNodeBase.resolveConfig(fallbackKey, screen);
            draft.savedChecked = CollectionUtils.copyOf(keys);
            draft.savedConfig = MapsKt.toMap(config);
            Set checked = (Set) draft.checked;
            checked.clear();
            checked.addAll(keys);
            LinkedHashMap editedConfig = (LinkedHashMap) draft.config;
            editedConfig.clear();
            editedConfig.putAll(config);
        }
        // Kind 1 holds adapter, task, apps, query and shown apps in that order.
        QueueNodeBase.launchSave(draft, screen, secondHolder, thirdHolder, fourthHolder, fifthHolder, firstHolder, customColor, minDuration);
        return Unit.INSTANCE;
    }
}
