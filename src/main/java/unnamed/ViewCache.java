/*
 * Plain holder for three view-tree observer listeners, an Invalidation and a WeakReference, with
 * no behaviour.
 */
package unnamed;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class ViewCache {
    public ViewTreeObserver.OnScrollChangedListener lifecycle;
    public ViewTreeObserver.OnPreDrawListener state;
    public Invalidation listener;
    public WeakReference viewRef;
    public ViewTreeObserver.OnDrawListener config;
}
