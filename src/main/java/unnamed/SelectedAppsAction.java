/*
 * No-argument callback whose fields are filled in by its creator before invoke runs, and each
 * field is read without a null check. Mode 0 opens a dialog titled with the system-apps string and
 * hands all five fields to an AppSelectionDialogAction. Any other mode, when the host's
 * checkActive(true) holds, adds the package names of the selected entries in source's list to the
 * sink's checked set and copies the status holder's value into the text field.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.widget.EditText;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SelectedAppsAction implements Function0 {
    public EditText editText;
    public SettingsBuilder host;
    public final byte mode;
    public StateHolder source;
    public StateHolder statusHolder;
    public ItemSink sink;

    public SelectedAppsAction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SettingsBuilder settingsBuilder = this.host;
                ItemSink itemSink = this.sink;
                StateHolder stateHolder = this.source;
                EditText field = this.editText;
                StateHolder status = this.statusHolder;
                String title = settingsBuilder.getString(R.string.select_system_apps);
                AppSelectionDialogAction action = new AppSelectionDialogAction();
                action.host = settingsBuilder;
                action.settings = itemSink;
                action.appListState = stateHolder;
                action.searchField = field;
                action.selectionState = status;
                // Orders the action's field writes before later stores, so the dialog code that
                // receives it sees them set.
                VarHandle.storeStoreFence();
                SettingsBuilder.showDialog(settingsBuilder, title, null, null, action, 30);
                return Unit.INSTANCE;
            }
            default:
                SettingsBuilder settingsBuilder = this.host;
                ItemSink itemSink = this.sink;
                StateHolder stateHolder = this.source;
                Object obj = this.editText;
                Object obj2 = this.statusHolder;
                if (settingsBuilder.checkActive(true)) {
                    // source.value must be an Iterable of AppEntry, or the cast in the loop throws
                    // ClassCastException.
                    Iterable<AppEntry> iterable = (Iterable) stateHolder.value;
                    Collection arrayList = new ArrayList();
                    for (Object obj3 : iterable) {
                        if (((AppEntry) obj3).selected) {
                            arrayList.add(obj3);
                        }
                    }
                    // The collected names then go into the sink's checked set, where names already
                    // present are ignored, and the status holder's value must be a CharSequence to
                    // be set on editText.
                    ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeHint(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(((AppEntry) it.next()).packageName);
                    }
                    ((Set) itemSink.checked).addAll(arrayList2);
                    ((TextView) obj).setText((CharSequence) ((StateHolder) obj2).value);
                }
                return Unit.INSTANCE;
        }
    }
}
