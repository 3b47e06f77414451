/*
 * A mutable state record with no behaviour: a clip path and flag, press, visibility, running,
 * paused and dirty flags, three BackdropSource slots, timing fields, a location array, offsets,
 * and a weak view reference that leaves the view free to be garbage collected.
 */
package unnamed;

import android.graphics.Path;

import java.lang.ref.WeakReference;

public final class RevealState {
    public LongCounter owner;
    public Path clipPath;
    public boolean clipEnabled;
    public boolean pressed;
    public CaptureStatus tracker;
    public WeakReference viewRef;
    public boolean visible;
    public BackdropSource inAnimator;
    public boolean running;
    public BackdropSource outAnimator;
    public BackdropSource settleAnimator;
    public boolean paused;
    public long duration;
    public long lastTime;
    public int[] location;
    public int startOffset;
    public int endOffset;
    public boolean dirty;
}
