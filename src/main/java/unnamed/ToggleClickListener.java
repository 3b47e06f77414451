/*
 * On click, stores the preset enabled flag into the shared BooleanBox, then has the
 * SettingsBuilder run its actions.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public BooleanBox settings;
    public boolean enabled;
    public SettingsBuilder host;

    @Override
    public final void onClick(View v) {
        settings.value = enabled;
        host.runActions();
    }
}
