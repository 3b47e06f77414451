package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** The search field of an app list panel: each edit becomes the query and the shown list is refreshed. */
public final class SearchWatcher implements TextWatcher {
    public StateHolder query;
    public StateHolder task;
    public ItemSink draft;
    public StateHolder apps;
    public SettingsBuilder screen;
    public StateHolder shownApps;
    public StateHolder adapter;
    public boolean customColor;
    public boolean minDuration;

    @Override
    public final void afterTextChanged(Editable editable) {
        query.value = editable != null ? editable.toString() : "";
        QueueNodeBase.launchSave(draft, screen, task, apps, query, shownApps, adapter, customColor, minDuration);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
