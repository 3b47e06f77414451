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
    public float alpha;
    public float scale;
    public float offsetX;
    public float offsetY;
}
