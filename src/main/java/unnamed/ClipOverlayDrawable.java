package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The clip overlay of the elastic gesture: it sits in the container's overlay while the dragged
 * view is clipped to clipRect, and ends the gesture (invalidator) once the clip geometry recorded
 * in clipStates no longer holds. Reading initToken makes sure the class is set up.
 */
public final class ClipOverlayDrawable extends Drawable {
    public static final int initToken = 0;
    public static final int DEFAULT_FLAGS = 0;

    public View view;
    public ViewGroup container;
    public List ancestors;
    public float originX;
    public float originY;
    public Path clipPath;
    public Rect clipRect;
    public Rect bounds;
    public Path viewPath;
    public int edgeMask;
    public PagerLayout pager;
    public List clipStates;
    /** validGeometry of the handler; also asked before each pre-draw clip update. */
    public Function0 geometryCheck;
    public Rect scratchRect;
    public Outline scratchOutline;
    public boolean clipIsRect;
    public RectF clipBounds;
    public Runnable invalidator;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public ViewTreeObserver observer;
    public boolean attached;
    public boolean released;

    /** Whether the clip of this ancestor is part of clipPath, so the overlay stands for it. */
    public final boolean covers(View ancestor) {
        return ancestor == container || (ancestors != null && ancestors.contains(ancestor));
    }

    /** The clip stays valid while every recorded view keeps its parent, clip flags and padding. */
    public final boolean isValid() {
        if (released || container == null || !container.isAttachedToWindow()) {
            return false;
        }
        for (Object entry : clipStates) {
            ViewClipState state = (ViewClipState) entry;
            View clipView = state.view;
            ViewGroup parent = clipView.getParent() instanceof ViewGroup ? (ViewGroup) clipView.getParent() : null;
            boolean clipChildren = parent != null && parent.getClipChildren();
            boolean clipToPadding = clipView instanceof ViewGroup && ((ViewGroup) clipView).getClipToPadding();
            // Flags the handler lifts for the drag itself are recorded there, not here.
            if (clipView.getClipToOutline() != state.clipToOutline || clipView.getOutlineProvider() != state.outlineProvider || clipView.getBackground() != state.background || clipView.getPaddingLeft() != state.paddingLeft || clipView.getPaddingTop() != state.paddingTop || clipView.getPaddingRight() != state.paddingRight || clipView.getPaddingBottom() != state.paddingBottom || (!attached && (clipChildren != state.clipChildren || clipToPadding != state.clipToPadding))) {
                return false;
            }
        }
        return true;
    }

    /** Marks the overlay dead and posts the invalidator, which cancels the gesture it belongs to. */
    public final void release() {
        if (released) return;
        released = true;
        if (invalidator != null) {
            container.post(invalidator);
        }
    }

    /** Before a pager frame: an invalid clip releases the overlay, a valid one is put back on the view. */
    public final void updateClip() {
        if (!isValid()) {
            release();
            return;
        }
        if (clipRect != null && (!view.getClipBounds(scratchRect) || !scratchRect.equals(clipRect))) {
            view.setClipBounds(clipRect);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is painted; each frame of the container checks that the clip still holds.
        if (attached && !released && !isValid()) {
            release();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
