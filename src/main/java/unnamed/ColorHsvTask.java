/*
 * Task that stores the enabled flag, resolves the matching color from colorSource into
 * colorTarget, converts it to HSV in hsvOut and then runs the refresher's actions.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.graphics.Color;

public final class ColorHsvTask implements Function0 {
    public BooleanBox target;
    public boolean enabled;
    public ColorInputResult colorSource;
    public IntBox colorTarget;
    public float[] hsvOut;
    public SettingsBuilder refresher;

    public final Object invoke() {
        BooleanBox target = this.target;
        boolean enabled = this.enabled;
        ColorInputResult source = this.colorSource;
        IntBox colorTarget = this.colorTarget;
        float[] hsvOut = this.hsvOut;
        SettingsBuilder refresher = this.refresher;
        target.value = enabled;
        colorTarget.value = source.getResolvedColor(enabled);
        // hsvOut needs at least three slots, which receive hue, saturation and value.
        Color.colorToHSV(colorTarget.value, hsvOut);
        // Runs last so the actions see the updated flag, color and HSV values.
        refresher.runActions();
        return Unit.INSTANCE;
    }
}
