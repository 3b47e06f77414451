package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.Set;

/** onDiscard of an app list panel: the draft goes back to its stored baseline and the list is refreshed. */
public final class SaveWatcher implements Function0 {
    public ItemSink draft;
    public StateHolder task;
    public StateHolder apps;
    public StateHolder query;
    public SettingsBuilder screen;
    public StateHolder shownApps;
    public StateHolder adapter;
    public boolean customColor;
    public boolean minDuration;

    @Override
    public final Object invoke() {
        Set checked = (Set) draft.checked;
        checked.clear();
        checked.addAll(draft.savedChecked);
        LinkedHashMap config = (LinkedHashMap) draft.config;
        config.clear();
        config.putAll(draft.savedConfig);
        QueueNodeBase.launchSave(draft, screen, task, apps, query, shownApps, adapter, customColor, minDuration);
        return Unit.INSTANCE;
    }
}
