/*
 * Mutable record pairing a focus view with its ValueAnimator and int range.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorState {
   public BaseFocusView target;
   public int fromValue;
   public int toValue;
   public ValueAnimator animator;
}
