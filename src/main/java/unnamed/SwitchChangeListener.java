package unnamed;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stores a switch's new value and then tells canChange. A refused change (module not active on a
 * gated switch, or a failed save) puts the switch back.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public StateCell updating;
    public Function0 validator;
    public SettingsBuilder builder;
    public boolean gated;
    public PreferenceKey key;
    public Function1 canChange;
    public CompoundButton toggle;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (updating.value) {
            return;
        }
        if (!builder.checkActive(gated) || !builder.saveValue(key, checked)) {
            updating.value = true;
            toggle.setChecked(!checked);
            updating.value = false;
            return;
        }
        canChange.invoke(checked);
    }
}
