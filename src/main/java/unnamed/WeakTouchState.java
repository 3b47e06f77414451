/*
 * Touch coordinates and scale; owner and target are weak references, so this object does not keep
 * them alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTouchState {
    public WeakReference ownerRef;
    public WeakReference targetRef;
    public float touchX;
    public float touchY;
    public float scaleFactor;
}
