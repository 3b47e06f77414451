/*
 * Pairs a weakly held owner reference with a CubicBezier animation.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class AnimationHolder {
   public WeakReference ownerRef;
   public CubicBezier animation;
}
