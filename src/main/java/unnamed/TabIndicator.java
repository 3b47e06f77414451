package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The bar under the tabs: one page wide, it sits where the pager's scroll position is. */
public final class TabIndicator extends View {
    public PagerLayout pager;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabIndicator(Context context) {
        super(context);
    }

    /** Redraws after the pager moved or the layout changed. */
    public final void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = pager != null ? pager.getChildCount() : 0;
        if (pages == 0) {
            return;
        }
        float width = (float) getWidth() / pages;
        float left = pager.getPagePosition() * width;
        canvas.drawRect(left, 0f, left + width, getHeight(), paint);
    }
}
