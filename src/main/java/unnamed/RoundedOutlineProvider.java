/*
 * Gives a view a rounded-rectangle outline over its full bounds, with the corner radius set as a
 * percentage of the shorter side.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider{
    public final int cornerRadiusPercent;

    public RoundedOutlineProvider(final int cornerRadiusPercent) {
        this.cornerRadiusPercent = cornerRadiusPercent;
    }

    @Override
    public final void getOutline(final View view, final Outline outline) {
        view.getClass();
        outline.getClass();
        final int min = Math.min(view.getWidth(), view.getHeight());
        // A view with zero width or height leaves the outline untouched.
        if (min <= 0) {
            return;
        }
        // Uses float division: a 200 by 100 view at 50 percent gets a radius of 50.0.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), min * this.cornerRadiusPercent / 100.0f);
    }
}
