/*
 * One-argument callback whose behavior is chosen by the kind byte given at construction. The five
 * untyped fields hold captured values, and each kind casts them to its own types. Kinds 0 and 1
 * update a color being edited: they keep the current color in an IntBox and its HSV form in a
 * float array in step, then run the SettingsBuilder's actions. Any other kind opens a dialog
 * through the host activity.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.util.LinkedHashMap;
import java.util.Set;

public final class ColorPickerCallback implements Function1 {
    public Object first;
    public Object second;
    public Object third;
    public Serializable fourth;
    public Object fifth;
    public final byte kind;

    public ColorPickerCallback(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 receives the mode flag that kind 1 also uses to choose between the dark
                // and light keys. The ColorHsvTask carries the same values so that the
                // SettingsBuilder can run the update itself.
                boolean booleanValue = (Boolean) obj;
                ColorHsvTask colorHsvTask = new ColorHsvTask();
                colorHsvTask.target = (BooleanBox) this.second;
                colorHsvTask.enabled = booleanValue;
                colorHsvTask.colorSource = (ColorInputResult) this.first;
                colorHsvTask.colorTarget = (IntBox) this.fourth;
                colorHsvTask.hsvOut = (float[]) this.fifth;
                colorHsvTask.refresher = (SettingsBuilder) this.third;
                VarHandle.storeStoreFence();
                // When runTask returns false, the same steps run inline. The flag is stored, the
                // color is resolved for that flag, the HSV array is refreshed from the color, and
                // the builder's actions run.
                if (!((SettingsBuilder) this.third).runTask(colorHsvTask)) {
                    ((BooleanBox) this.second).value = booleanValue;
                    ((IntBox) this.fourth).value = ((ColorInputResult) this.first).getResolvedColor(booleanValue);
                    Color.colorToHSV(((IntBox) this.fourth).value, (float[]) this.fifth);
                    ((SettingsBuilder) this.third).runActions();
                }
                return Unit.INSTANCE;
            case 1:
                ColorInputResult appEntry2 = (ColorInputResult) this.first;
                // Kind 1 resets the color. An entry with a blank package resets the global key for
                // the current mode to its default. Otherwise the package's entry is removed from
                // that mode's per-app map and the map is saved back.
                if (appEntry2.blankPackage) {
                    PreferenceKey preferenceKey = ((BooleanBox) this.second).value ? IconPrefs.darkKey : IconPrefs.lightKey;
                    ((SettingsBuilder) this.third).saveValue(preferenceKey, preferenceKey.defaultValue);
                } else {
                    PreferenceKey preferenceKey2 = ((BooleanBox) this.second).value ? PrefKeys.individualBgColorAppMapDark : PrefKeys.individualBgColorAppMap;
                    LinkedHashMap keyValuePairs = QueueNodeBase.parseDraftPairs((Set) ((SettingsBuilder) this.third).host.getPrefs().getValue(preferenceKey2));
                    keyValuePairs.remove(((ColorInputResult) this.first).packageName);
                    ((SettingsBuilder) this.third).saveValue(preferenceKey2, QueueNodeBase.mapToSet(keyValuePairs));
                }
                ((ColorInputResult) this.first).lightColor = appEntry2.resolveColor(false);
                ((ColorInputResult) this.first).darkColor = ((ColorInputResult) this.first).resolveColor(true);
                IntBox intBox = (IntBox) this.fourth;
                ColorInputResult appEntry22 = (ColorInputResult) this.first;
                intBox.value = appEntry22.getResolvedColor(((BooleanBox) this.second).value);
                Color.colorToHSV(((IntBox) this.fourth).value, (float[]) this.fifth);
                ((SettingsBuilder) this.third).runActions();
                return Unit.INSTANCE;
            default:
                HostActivity host = (HostActivity) this.third;
                Dialog dialog = (Dialog) this.second;
                LinearLayout linearLayout = (LinearLayout) this.first;
                LinkedHashMap history = (LinkedHashMap) this.fourth;
                SettingsSearchItem settingsSearchItem = (SettingsSearchItem) this.fifth;
                // The DispatchLambda of kind 12 carries the history map, the search item and the
                // host, and is passed to the dialog host along with the dialog and its layout.
                DialogHost presenter = host.getDialogHost();
                DispatchLambda dispatchLambda = new DispatchLambda((byte) 12);
                dispatchLambda.first = history;
                dispatchLambda.second = settingsSearchItem;
                dispatchLambda.third = host;
                VarHandle.storeStoreFence();
                presenter.show(dialog, linearLayout, dispatchLambda);
                return Unit.INSTANCE;
        }
    }
}
