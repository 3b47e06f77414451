/*
 * Vertical LinearLayout that, once drawsDividers is on, paints a thin horizontal line at the top
 * edge of every visible child after the first. Each line is inset from the sides, follows the
 * child's translation and fades with the child's alpha. Every divider pass also records a hash of
 * the children's layout state in contentSignature. A pre-draw listener is registered on attach and
 * removed on detach.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.lang.invoke.VarHandle;

public class DividerLinearLayout extends LinearLayout {

    public int dividerInsetStart;
    public int dividerInsetEnd;
    public int dividerColor;
    public boolean drawsDividers;

    public int contentSignature;
    /**
     * Density times 0.6, rounded, and never below one pixel: density 2.75 gives 1.65, which rounds
     * to 2; density 1.0 gives 0.6, which rounds to 1.
     */
    public final float dividerThickness;
    public final Paint dividerPaint;
    /**
     * The listener is built with this layout as its target; the same instance must be used for
     * both add and remove on the ViewTreeObserver.
     */
    public final PreDrawListener preDrawListener;

    public DividerLinearLayout(Context context) {
        super(context);
        Paint paint = new Paint();
        this.dividerPaint = paint;
        float density = getResources().getDisplayMetrics().density;
        this.dividerThickness = Math.max(1.0F, (float) Math.rint(density * 0.6F));
        PreDrawListener listener = new PreDrawListener((byte) 0);
        listener.target = this;
        // Publishes the listener's target field before the listener is stored in the final field.
        VarHandle.storeStoreFence();
        this.preDrawListener = listener;
        setOrientation(LinearLayout.VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
    }

    // Hash over each child's position, translation, alpha and visibility.
    public final int computeContentSignature() {
        // Seeding with the child count makes an added or removed child change the hash even when
        // the other children stay where they were.
        int signature = getChildCount();
        int childCount = getChildCount();
        int index = 0;
        while (index < childCount) {
            View child = getChildAt(index);
            int hash = (signature * 31) + child.getTop();
            int hash2 = (hash * 31) + Float.floatToIntBits(child.getTranslationY());
            int hash3 = (hash2 * 31) + Float.floatToIntBits(child.getAlpha());
            signature = (hash3 * 31) + child.getVisibility();
            index++;
        }
        return signature;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.getClass();
        super.dispatchDraw(canvas);
        if (drawsDividers) {
            // Refreshed on each divider pass, so it reflects the child state that was last drawn.
            contentSignature = computeContentSignature();
            int direction = getLayoutDirection();
            // Direction 1 is right-to-left, and then the insets swap sides: with width 400, start
            // inset 16 and end inset 8, left-to-right draws from 16 to 392 and right-to-left from
            // 8 to 384.
            boolean reversed = direction == 1;
            float dividerStart = reversed ? getDividerInsetEnd() : getDividerInsetStart();
            float dividerEnd = getWidth() - (reversed ? getDividerInsetStart() : getDividerInsetEnd());
            int dividerColor = getDividerColor();
            Paint paint = dividerPaint;
            paint.setColor(dividerColor);
            boolean firstVisibleSeen = false;
            int childCount = getChildCount();
            int index = 0;
            while (index < childCount) {
                View child = getChildAt(index);
                // Children that are not VISIBLE (0) or have zero height get no divider, and they
                // do not count as the first child either.
                if (child.getVisibility() != 0 || child.getHeight() == 0) {
                    index++;
                    continue;
                }
                // The first visible child has no divider above it.
                if (!firstVisibleSeen) {
                    firstVisibleSeen = true;
                    index++;
                    continue;
                }
                // The divider is centred on the child's top plus its translation, so it moves with
                // a child that is animating.
                float dividerTop = child.getTop() + child.getTranslationY();
                float alpha = NumberUtils.coerceIn(child.getAlpha(), 0.0F, 1.0F);
                float baseAlpha = Color.alpha(getDividerColor());
                // Child alpha scales the colour's own alpha: colour alpha 200 with child alpha 0.5
                // gives 100.
                paint.setAlpha((int) (alpha * baseAlpha));
                float half = dividerThickness * 0.5F;
                canvas.drawRect(dividerStart, dividerTop - half, dividerEnd, dividerTop + half,
                        paint);
                index++;
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        ViewTreeObserver observer = getViewTreeObserver();
        observer.removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    public final int getDividerColor() {
        return dividerColor;
    }

    public final int getDividerInsetEnd() {
        return dividerInsetEnd;
    }

    public final int getDividerInsetStart() {
        return dividerInsetStart;
    }

    public final boolean getDrawsDividers() {
        return drawsDividers;
    }

    /**
     * Unlike setDrawsDividers, the colour and inset setters do not invalidate, so the change
     * appears on the next draw.
     */
    public final void setDividerColor(int value) {
        dividerColor = value;
    }

    public final void setDividerInsetEnd(int value) {
        dividerInsetEnd = value;
    }

    public final void setDividerInsetStart(int value) {
        dividerInsetStart = value;
    }

    public final void setDrawsDividers(boolean value) {
        // An unchanged value returns early, so no redraw is requested.
        if (drawsDividers == value) {
            return;
        }
        drawsDividers = value;
        invalidate();
    }
}
