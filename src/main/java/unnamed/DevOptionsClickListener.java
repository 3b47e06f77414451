/*
 * Counts quick taps on a view. On the fifth tap in a row, each under 500 ms after the one before,
 * it saves true under the developer-settings key, refreshes the host activity and shows a toast.
 * The count and last-click time live in separate boxes held by reference, so any holder of those
 * boxes sees the same state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.JaltaTix.xposedmodule.R;

public final class DevOptionsClickListener implements View.OnClickListener {
    public IntBox tapCount;
    public ClickStateBox clickState;
    public SettingsBuilder host;

    @Override
    public final void onClick(View view) {
        IntBox tapCount = this.tapCount;
        ClickStateBox clickState = this.clickState;
        SettingsBuilder host = this.host;

        // uptimeMillis is monotonic, so changes to the wall clock cannot break or fake a sequence.
        long now = SystemClock.uptimeMillis();

        long lastTime = clickState.lastTime;
        // Example: lastTime 1000 and now 1300 give a diff of 300, so the count grows; now 1600
        // gives 600, so it restarts at 1.
        long diff = now - lastTime;

        int count;
        if (diff < 500L) {
            // Less than 500 ms since the last click: continue the tap sequence
            int curr = tapCount.value;
            count = curr + 1;
        } else {
            // Otherwise start a new sequence
            count = 1;
        }

        tapCount.value = count;
        // This is stored on every click, so the 500 ms window is measured from the previous tap,
        // not from the first tap of the sequence.
        clickState.lastTime = now;

        // Five quick taps enable the developer settings
        if (count == 5) {
            // Resetting to 0 means a sixth quick tap counts as 1, so the count never goes past 5.
            tapCount.value = 0;
            Boolean value = Boolean.TRUE;
            host.saveValue(DevSettingsKeys.enableDevSettings, value);

            HostActivity hostRef = host.host;
            hostRef.refresh();

            int enableStringId = R.string.enable_dev_settings;
            BaseDialog.showToastRes(hostRef, enableStringId);
        }
    }
}
