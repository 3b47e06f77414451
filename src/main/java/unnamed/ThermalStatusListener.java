/*
 * Forwards thermal status changes to a ThermalController while it is enabled, storing the status
 * and passing it to the controller's callback.
 */
package unnamed;

import android.os.PowerManager;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public ThermalController controller;

    @Override
    public final void onThermalStatusChanged(int status) {
        ThermalController outer = controller;
        if (!outer.enabled) {
            return;
        }
        Integer boxed;
        // Only statuses in [0, 7) are accepted; anything else falls back to 0
        if (status >= 0 && status < 7) {
            boxed = status;
        } else {
            boxed = null;
        }
        int finalStatus;
        if (boxed != null) {
            finalStatus = boxed;
        } else {
            finalStatus = 0;
        }
        // Example: a status of 3 is stored and passed on as 3, while 9 or -1 becomes 0 first.
        controller.status = finalStatus;
        controller.callback.invoke(finalStatus);
    }
}
