/*
 * Maps each module status to the string resource that its header line shows, read through
 * labelRes.
 */
package unnamed;

import com.JaltaTix.xposedmodule.R;

/** The module status line of the home header. */
public enum RestartState {
    INACTIVE(R.string.module_inactive),
    ACTIVE_NO_NEED_RESTART(R.string.module_active),
    ACTIVE_SYSTEM_UI_RESTART(R.string.module_active_restart_system_ui),
    ACTIVE_ANDROID_RESTART(R.string.module_active_reboot);

    /**
     * A string resource id from R.
     */
    public final int labelRes;

    RestartState(int labelRes) {
        this.labelRes = labelRes;
    }
}
