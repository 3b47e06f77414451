/*
 * Plain mutable state for one horizontal scroll animation: the animator and its interpolator, the
 * container, view and host involved, start and end targets, a running flag, and position and frame
 * counters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HorizontalScrollAnimation {
    public ValueAnimator animator;
    public Function0 interpolator;
    public ViewGroup container;
    public View view;
    public BaseFocusView host;
    public ScrollTarget startState;
    public ScrollTarget endState;
    public boolean running;
    public int position;
    public int frame;
}
