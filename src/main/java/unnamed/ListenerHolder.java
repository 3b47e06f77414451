package unnamed;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** A draw listener and the observer it was added to; TypedRunnable kind 7 removes it. */
public final class ListenerHolder {
    public WeakReference<ViewTreeObserver> observerRef;
    public ViewTreeObserver.OnDrawListener listener;
}
