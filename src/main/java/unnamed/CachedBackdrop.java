package unnamed;

import java.lang.ref.WeakReference;

public final class CachedBackdrop
{
    public ElasticTransform palette;
    /**
     * A weak reference does not keep the view from being garbage-collected. Callers must handle
     * get() returning null.
     */
    public WeakReference<Object> viewRef;
    /** The gesture handler that drives this view now. */
    public WeakReference owner;
    public float alpha;
    public float scale;
    public float offsetX;
    public float offsetY;
}
