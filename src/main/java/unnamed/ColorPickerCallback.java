package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * kind picks the behaviour, and the meaning of first through fifth depends on kind.
 */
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
                boolean booleanValue = (Boolean) obj;
                ColorHsvTask colorHsvTask = new ColorHsvTask();
                colorHsvTask.target = (BooleanBox) this.second;
                colorHsvTask.enabled = booleanValue;
                colorHsvTask.colorSource = (AppEntry2) this.first;
                colorHsvTask.colorTarget = (IntBox) this.fourth;
                colorHsvTask.hsvOut = (float[]) this.fifth;
                colorHsvTask.refresher = (SettingsBuilder) this.third;
                VarHandle.storeStoreFence();
                // When runTask returns false, the same state change is applied here synchronously:
                // store the mode, take that mode's colour, refresh the HSV values, then run the
                // actions.
                if (!((SettingsBuilder) this.third).runTask(colorHsvTask)) {
                    ((BooleanBox) this.second).value = booleanValue;
                    ((IntBox) this.fourth).value = ((AppEntry2) this.first).getColor2(booleanValue);
                    // Fills the shared HSV array from the new colour.
                    Color.colorToHSV(((IntBox) this.fourth).value, (float[]) this.fifth);
                    ((SettingsBuilder) this.third).runActions();
                }
                return Unit.INSTANCE;
            case 1:
                AppEntry2 appEntry2 = (AppEntry2) this.first;
                // A blank-package entry resets the global light or dark key to its default. Any
                // other entry only drops its own package from the per-app map for the current
                // mode.
                if (appEntry2.blankPackage) {
                    PreferenceKey preferenceKey = ((BooleanBox) this.second).value ? IconPrefs.darkKey : IconPrefs.lightKey;
                    ((SettingsBuilder) this.third).saveValue(preferenceKey, preferenceKey.defaultValue);
                } else {
                    PreferenceKey preferenceKey2 = ((BooleanBox) this.second).value ? PrefKeys.individualBgColorAppMapDark : PrefKeys.individualBgColorAppMap;
                    LinkedHashMap keyValuePairs = BaseDialog.parseKeyValuePairs((Set) ((SettingsBuilder) this.third).host.preferences().read(preferenceKey2));
                    keyValuePairs.remove(((AppEntry2) this.first).packageName);
                    ((SettingsBuilder) this.third).saveValue(preferenceKey2, BaseDialog.encodeKeyValuePairs(keyValuePairs));
                }
                ((AppEntry2) this.first).lightColor = appEntry2.resolveColor(false);
                ((AppEntry2) this.first).darkColor = ((AppEntry2) this.first).resolveColor(true);
                IntBox intBox = (IntBox) this.fourth;
                AppEntry2 appEntry22 = (AppEntry2) this.first;
                intBox.value = appEntry22.getColor2(((BooleanBox) this.second).value);
                Color.colorToHSV(((IntBox) this.fourth).value, (float[]) this.fifth);
                ((SettingsBuilder) this.third).runActions();
                return Unit.INSTANCE;
            default:
                // Shows the dialog; the callback passed to it carries the history map, the search
                // item and the host.
                HostActivity host = (HostActivity) this.third;
                Dialog dialog = (Dialog) this.second;
                LinearLayout linearLayout = (LinearLayout) this.first;
                LinkedHashMap history = (LinkedHashMap) this.fourth;
                SettingsSearchItem settingsSearchItem = (SettingsSearchItem) this.fifth;
                DialogPresenter presenter = host.presenter();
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
