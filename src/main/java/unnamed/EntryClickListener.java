package unnamed;

import android.view.View;
import com.JaltaTix.xposedmodule.R;
import java.util.LinkedHashMap;

/**
 * Click on an app row. With showMinDuration it opens the number dialog for the app's own minimum
 * duration (kept in sink.config by package name; an empty result clears it) and then saves; in
 * selection mode (the colour list) it opens the colour picker of the app; else it flips the row's
 * box, whose check listener saves.
 */
public final class EntryClickListener implements View.OnClickListener {
    public SettingsBuilder settings;
    public boolean selectionMode;
    public AppEntry entry;
    public EntryRow row;
    public boolean showMinDuration;
    public ItemSink sink;
    public StateHolder checkedState;
    public StateHolder originalItems;
    public StateHolder durationState;
    public StateHolder itemsState;
    public StateHolder iconState;

    @Override
    public final void onClick(View view) {
        // A colour list row (selection mode) opens the colour picker for its app.
        if (this.selectionMode) {
            ColorPicker picker = new ColorPicker();
            picker.pkgName = this.entry.packageName;
            this.settings.host.openTarget(picker, this.row, null);
            return;
        }
        if (!this.showMinDuration) {
            this.row.toggle.toggle();
            return;
        }
        LinkedHashMap durations = (LinkedHashMap) this.sink.config;
        String packageName = this.entry.packageName;
        Object saved = durations.get(packageName);
        Integer current = saved == null ? null : kotlin.text.StringsKt.toIntOrNull(saved.toString());
        SettingsBuilder.showMessageDialog(this.settings, this.entry.label, this.settings.getString(R.string.set_min_duration_unit),
                current, this.row, value -> {
                    if (!this.settings.checkActive(true)) {
                        return kotlin.Unit.INSTANCE;
                    }
                    if (value == null) {
                        durations.remove(packageName);
                    } else {
                        durations.put(packageName, value.toString());
                    }
                    QueueNodeBase.launchSave(this.sink, this.settings, this.checkedState, this.originalItems, this.durationState,
                            this.itemsState, this.iconState, this.selectionMode, this.showMinDuration);
                    return kotlin.Unit.INSTANCE;
                }, 24);
    }
}
