package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A glass view registered with a TileRenderer, held weakly: the renderer's tile cache is keyed on
 * these holders and forgets a tile once its view is collected.
 */
public final class GlassViewRef {
    public final WeakReference viewRef;

    public GlassViewRef(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final View getView() {
        return (View) this.viewRef.get();
    }

    public final boolean isAlive() {
        return this.viewRef.get() != null;
    }

    public final boolean isAttached() {
        View view = getView();
        return view != null && view.isAttachedToWindow();
    }

    public final boolean isVisible() {
        View view = getView();
        return view != null && view.isShown();
    }

    public final void invalidate() {
        View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }
}
