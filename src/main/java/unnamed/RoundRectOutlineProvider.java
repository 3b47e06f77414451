/*
 * Gives a view a rounded-rectangle outline inset equally on all four sides, recomputed from the
 * view's current size on each call.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float cornerRadius;
    public final int inset;

    public RoundRectOutlineProvider(float cornerRadius, int inset) {
        this.inset = inset;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        view.getClass();
        outline.getClass();
        // Width 100, height 60 and inset 4 give the rectangle from 4,4 to 96,56.
        outline.setRoundRect(this.inset, this.inset, view.getWidth() - this.inset, view.getHeight() - this.inset, this.cornerRadius);
    }
}
