package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * The surface a dialog sheet grows in. While hasClip is set it is clipped to clipBounds with
 * clipRadius: through its outline, or through clipPath when a persistent glass backdrop draws
 * behind it. While interaction is blocked (during the motion) it takes every touch.
 */
public final class ContentView extends FrameLayout {
    public final Path clipPath = new Path();
    public final RectF clipBounds = new RectF();
    public boolean hasClip;
    public float clipRadius;
    public SurfaceBackdrop backdrop;
    public boolean blockInteraction;

    public ContentView(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (hasClip && !clipBounds.isEmpty()) {
                    outline.setRoundRect((int) Math.floor(clipBounds.left), (int) Math.floor(clipBounds.top),
                            (int) Math.ceil(clipBounds.right), (int) Math.ceil(clipBounds.bottom), clipRadius);
                } else {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
    }

    /** Sets bounds to the visible shape: the clip while one is applied, else the whole view. */
    public final void fillBounds(RectF bounds) {
        if (hasClip) {
            bounds.set(clipBounds);
        } else {
            bounds.set(0f, 0f, getWidth(), getHeight());
        }
    }

    /** Corner radius of the visible shape; 0 without a clip. */
    public final float cornerRadius() {
        return hasClip ? clipRadius : 0f;
    }

    public final boolean getUsesPersistentSurface() {
        return backdrop != null;
    }

    /**
     * Gives the backdrop the current shape: the clip while one is applied, else the whole view.
     */
    public final void syncBackdrop() {
        SurfaceBackdrop surface = backdrop;
        if (surface == null) {
            return;
        }
        RectF bounds = hasClip ? clipBounds : new RectF(0f, 0f, getWidth(), getHeight());
        surface.updateShape(bounds, hasClip ? clipRadius : 0f, 1f, null);
    }

    public final void setBlockInteraction(boolean block) {
        blockInteraction = block;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return blockInteraction || super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!hasClip || !getUsesPersistentSurface()) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        try {
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }
}
