/*
 * Adds a row of two buttons to a dialog's LinearLayout, one to select system apps and one to clear
 * the selected apps. Each button gets its own task object that carries the same controller,
 * dialog, layout, settings sink, search field and selection state. All five fields must be set
 * before invoke runs. It returns Unit so it can serve as a Kotlin two-argument function.
 */
package unnamed;

import kotlin.Unit;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;

public final class AppSelectionDialogAction implements BinaryInvoker {
    public SettingsBuilder host;
    public ItemSink settings;
    public StateHolder appListState;
    public EditText searchField;
    public StateHolder selectionState;

    @Override
    public final Object invoke(Object dialogArg, Object layoutArg) {
        var buttons = new Button[2];
        var settingsController = this.host;
        var settings = this.settings;
        var appListState = this.appListState;
        var searchField = this.searchField;
        var selectedAppsState = this.selectionState;
        var dialog = (Dialog) dialogArg;
        var layout = (LinearLayout) layoutArg;
        var selectLabel = settingsController.getString(R.string.select_system_apps);
        var selectTask = new DeferredAction((byte) 0);
        selectTask.controller = settingsController;
        selectTask.dialog = dialog;
        selectTask.layout = layout;
        selectTask.listener = settings;
        selectTask.holder = appListState;
        selectTask.editText = searchField;
        selectTask.pendingHolder = selectedAppsState;
        // The fence keeps the task's field stores above from being reordered past the point where
        // the task is handed to createButton.
        VarHandle.storeStoreFence();
        buttons[0] = settingsController.createButton(selectLabel, false, selectTask);
        var clearLabel = settingsController.getString(R.string.clear_selected_apps);
        // Unlike the select task, the clear task is not given the app list state.
        var clearTask = new UiStepTask((byte) 0);
        clearTask.second = settingsController;
        clearTask.third = dialog;
        clearTask.fourth = layout;
        clearTask.fifth = settings;
        clearTask.first = searchField;
        clearTask.sixth = selectedAppsState;
        VarHandle.storeStoreFence();
        buttons[1] = settingsController.createButton(clearLabel, false, clearTask);
        settingsController.addButtonRow(layout, buttons, true);
        return Unit.INSTANCE;
    }
}
