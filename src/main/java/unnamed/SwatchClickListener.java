/*
 * A tap writes the swatch colour into the shared picked box and hsv array, then reruns the page's
 * actions.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

/** A tapped swatch becomes the picked colour; the page's rows show it. */
public final class SwatchClickListener implements View.OnClickListener {
    public final int color;
    public final IntBox picked;
    public final float[] hsv;
    public final SettingsBuilder page;

    public SwatchClickListener(int color, IntBox picked, float[] hsv, SettingsBuilder page) {
        this.color = color;
        this.picked = picked;
        this.hsv = hsv;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        picked.value = color;
        // Both shared values are set before runActions, so rows redrawn there read the new colour
        // instead of the old one.
        Color.colorToHSV(color, hsv);
        page.runActions();
    }
}
