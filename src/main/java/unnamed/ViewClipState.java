/*
 * Snapshot of a view's clipping and outline setup, taken once in the constructor. It records the
 * parent's clipChildren, the view's own clipToPadding and clipToOutline, its outline provider,
 * background and padding, and the outline's rect, radius and clip capability. All fields are
 * final, so the snapshot does not follow later changes to the view.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;

public final class ViewClipState {
    public final View view;
    public final boolean clipChildren;
    public final boolean clipToPadding;
    public final boolean clipToOutline;
    public final ViewOutlineProvider outlineProvider;
    public final Drawable background;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final Rect outlineRect;
    public final float outlineRadius;

    public final boolean outlineCanClip;

    public ViewClipState(View view) {
        this.view = view;
        ViewParent viewParent = view.getParent();
        boolean clipsToPadding = false;
        ViewGroup parentGroup = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
        // No parent, or a parent that is not a ViewGroup, counts as not clipping children.
        this.clipChildren = parentGroup != null ? parentGroup.getClipChildren() : false;
        ViewGroup selfGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (selfGroup != null) {
            // A view that is not a ViewGroup records false.
            clipsToPadding = selfGroup.getClipToPadding();
        }
        this.clipToPadding = clipsToPadding;
        boolean clipsToOutline = view.getClipToOutline();
        this.clipToOutline = clipsToOutline;
        this.outlineProvider = view.getOutlineProvider();
        this.background = view.getBackground();
        this.paddingLeft = view.getPaddingLeft();
        this.paddingTop = view.getPaddingTop();
        this.paddingRight = view.getPaddingRight();
        this.paddingBottom = view.getPaddingBottom();
        this.outlineRect = new Rect();
        Outline outline = new Outline();
        // The provider is queried only when clipping to the outline is on; otherwise the fresh
        // Outline is read as it is.
        if (clipsToOutline) {
            Object result = null;
            try {
                ViewOutlineProvider viewOutlineProvider = view.getOutlineProvider();
                // A null provider leaves the fresh outline unchanged.
                if (viewOutlineProvider != null) {
                    viewOutlineProvider.getOutline(view, outline);
                    result = Unit.INSTANCE;
                }
            } catch (Throwable th) {
                result = CoreUtils.wrapThrowable(th);
            }
            // a provider that failed leaves an empty outline
            if (ResultUnwrapper.exceptionOrNull(result) != null) {
                outline.setEmpty();
            }
        }
        this.outlineCanClip = outline.canClip();
        // getRect's boolean result is not kept; when the outline has no rect bounds, outlineRect
        // stays the empty Rect created above.
        outline.getRect(this.outlineRect);
        this.outlineRadius = outline.getRadius();
    }
}
