/*
 * Click listener that passes its stored row to onConfirm only when controller.checkActive, given
 * the enabled flag, returns true.
 */
package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public SettingsBuilder controller;
    public boolean enabled;
    public Transform onConfirm;
    public TitleSummaryRow payload;

    @Override
    public final void onClick(View view) {
        // Fields are read into locals first; controller must be set before any click, and
        // onConfirm whenever checkActive can return true, since neither is null-checked.
        SettingsBuilder controller = this.controller;
        boolean enabled = this.enabled;
        Transform onConfirm = this.onConfirm;
        TitleSummaryRow payload = this.payload;
        if (controller.checkActive(enabled)) {
            onConfirm.invoke(payload);
        }
    }
}
