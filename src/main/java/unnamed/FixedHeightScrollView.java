/*
 * A BaseFocusView that, when fixedHeight is positive, caps its measured height at that many
 * pixels; zero or a negative value keeps normal measuring.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class FixedHeightScrollView extends BaseFocusView {
    public final int fixedHeight;

    public FixedHeightScrollView(Context context, int fixedHeight) {
        super(context);
        this.fixedHeight = fixedHeight;
        setFillViewport(false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so content shorter than fixedHeight still
            // measures smaller.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(fixedHeight, Integer.MIN_VALUE));
        }
    }
}
