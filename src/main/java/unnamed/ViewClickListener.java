/*
 * A click listener that picks one of three actions from its kind byte. The untyped target and
 * argument fields are that action's inputs, so callers must fill both with the types the chosen
 * case casts them to, or the cast fails at click time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.view.View;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.WeakHashMap;

public final class ViewClickListener implements View.OnClickListener {
  /**
   * Selects which action {@link #onClick(View)} performs.
   */
  public final byte kind;

  public Object target;
  public Object argument;

  public ViewClickListener(final byte kind) {
    this.kind = kind;
  }

  @Override
  public final void onClick(final View it) {
    switch (kind) {
      // Kind 0 expects a SettingsBuilder as target and a Slider as argument, and opens a message
      // dialog titled with the round-corner string and prefilled with the slider value cast to
      // int.
      case 0: {
        SettingsBuilder settingsBuilder = (SettingsBuilder) target;
        Slider slider = (Slider) argument;
        String title = settingsBuilder.getString(R.string.dev_icon_round_corner_rate);
        Integer value = (int) slider.getValue();
        // A SwitchedCallback of kind 3 captures the same builder and slider, and the fence orders
        // those field stores before the callback is handed on.
        SwitchedCallback callback = new SwitchedCallback((byte) 3);
        callback.captured = settingsBuilder;
        callback.extra = slider;
        VarHandle.storeStoreFence();
        SettingsBuilder.showMessageDialog(settingsBuilder, title, null, value, null, callback, 40);
        break;
      }

      // Kind 1 flips the shared BooleanBox, then passes the new value to setExpanded with true as
      // the second argument.
      case 1: {
        BooleanBox expanded = (BooleanBox) target;
        ExpandableHelper helper = (ExpandableHelper) argument;
        expanded.value = !expanded.value;
        WeakHashMap registry = ExpandableHelper.rootHandlers;
        helper.setExpanded(expanded.value, true);
        break;
      }

      // Any other kind toggles the Switch only when the check returns true; the result is cast to
      // boolean, so the check must return a Boolean.
      default: {
        Function0 checkToToggle = (Function0) target;
        Switch configSwitch = (Switch) argument;
        if ((boolean) checkToToggle.invoke()) {
          configSwitch.toggle();
        }
        break;
      }
    }
  }
}
