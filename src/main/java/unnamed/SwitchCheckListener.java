package unnamed;

import kotlin.jvm.functions.Function0;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * OnCheckedChangeListener — writes Switch toggles to the preference store and re-syncs the switch.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

  public PreferenceKey target;
  public boolean enabled;
  public Transform onChanged;
  public Function0 canChange;
  public Switch switchView;
  public BooleanBox guard;
  public SettingsBuilder controller;

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // setChecked below fires this listener again, and the guard stops that nested call.
    if (guard.value) return;

    // The checks short-circuit, so saveValue runs only when both checks before it pass.
    if ((Boolean) canChange.invoke() && controller.checkActive(enabled) && controller.saveValue(target, isChecked)) {
      onChanged.invoke(isChecked);
    }

    // Always sync the switch with the stored value
    guard.value = true;
    // The switch is reset from the store, which reverts the toggle whenever the save was refused.
    switchView.setChecked((Boolean) controller.host.getPrefs().getValue(target));
    guard.value = false;

    controller.runActions();
  }
}
