/*
 * LinearLayout whose width is limited to maxWidth when maxWidth is positive.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class MaxWidthLinearLayout extends LinearLayout {
    public int maxWidth;

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int j, int j2) {
        int mode = View.MeasureSpec.getMode(j);
        int size = View.MeasureSpec.getSize(j);
        // 1073741824 is MeasureSpec.EXACTLY, 0 is UNSPECIFIED and Integer.MIN_VALUE is AT_MOST.
        // With maxWidth 600, AT_MOST 800 or UNSPECIFIED becomes AT_MOST 600, while AT_MOST 400 and
        // EXACTLY 800 pass through.
        int limit = this.maxWidth;
        // Cap the width at maxWidth unless the parent demands an exact size.
        int widthSpec = ((limit > 0 && mode != 1073741824) && (mode == 0 || size > limit)) ? View.MeasureSpec.makeMeasureSpec(limit, Integer.MIN_VALUE) : j;
        super.onMeasure(widthSpec, j2);
    }
}
