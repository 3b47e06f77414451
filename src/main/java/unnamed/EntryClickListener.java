package unnamed;

import android.view.View;
import com.JaltaTix.xposedmodule.R;
import java.lang.invoke.VarHandle;
import java.util.LinkedHashMap;

/**
 * Click on an app row. With showMinDuration it opens the number dialog for the app's own minimum
 * duration (kept in sink.config by package name; an empty result clears it) and refreshes the list; in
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
        PreferenceUpdater onResult = new PreferenceUpdater();
        onResult.sink = this.sink;
        onResult.entry = this.entry;
        onResult.firstHolder = this.checkedState;
        onResult.secondHolder = this.originalItems;
        onResult.thirdHolder = this.durationState;
        onResult.builder = this.settings;
        onResult.fourthHolder = this.itemsState;
        onResult.fifthHolder = this.iconState;
        onResult.firstFlag = this.selectionMode;
        onResult.secondFlag = this.showMinDuration;
        VarHandle.storeStoreFence();
        SettingsBuilder.showMessageDialog(this.settings, this.entry.label, this.settings.getString(R.string.set_min_duration_unit),
                current, this.row, onResult, 24);
    }
}
