/*
 * Mutable record for one animated item: its view, list position and bounds, the two
 * glow-legibility states it moves between, and the running animator and its flags.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

public final class ItemAnimationState {
    public View view;
    /** What the item stands for, named in the legibility log. */
    public Object owner;
    public List items;
    public AnimListener listener;
    public int index;
    public boolean animating;
    public Transform onUpdate;
    public RectF bounds;
    public boolean finished;
    public GlowLegibility startState;
    public GlowLegibility endState;
    public ValueAnimator animator;
}
