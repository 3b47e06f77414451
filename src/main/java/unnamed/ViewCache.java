package unnamed;

import java.lang.ref.WeakReference;

/**
 * viewRef is a WeakReference, so this holder does not keep the view from being collected.
 */
public final class ViewCache {
    public ViewLifecycle lifecycle;
    public ViewState state;
    public InteractionFlags listener;
    public WeakReference viewRef;
    public ViewConfig config;
}
