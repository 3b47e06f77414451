/*
 * One function object whose behaviour is fixed by the variant byte at construction, and invoke
 * casts its argument to the type that variant expects. Variant 0 adds a label showing the app name
 * to a LinearLayout. Variant 1 passes a MotionEvent to the host's touch handling. Every other
 * value applies skin preferences from an ActivationState.
 */
package unnamed;

import kotlin.Unit;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

public final class HostClickHandler implements Transform {

    public final byte variant;
    /**
     * Must be set before invoke, because every branch reads it.
     */
    public HostActivity host;

    public HostClickHandler(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0: {
                ViewGroup container = (LinearLayout) arg;
                SettingsBuilder builder = this.host.getSettings();
                String subtitle = this.host.getString(R.string.app_name);
                container.addView(SettingsBuilder.createLabel(builder, subtitle, 0.0F, 14));
                return Unit.INSTANCE;
            }
            case 1: {
                return HostActivity.handleTouch(host, ((MotionEvent) arg));
            }
            case 2: {
                return ProfileInstallerCallback.applySkinPreferences(this.host, (ActivationState) arg);
            }
            default: {
                return ProfileInstallerCallback.applySkinPreferences(this.host, (ActivationState) arg);
            }
        }
    }
}
