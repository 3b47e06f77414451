package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A container that runs its own overscroll; views in it are not given the plain scroll handling. */
public class OverscrollView extends FrameLayout {
    /** Overscroll distance shown now; 0 while the content rests. */
    public float samplingOverscroll;
    /** Set while this container handles the current touch gesture itself. */
    public boolean claimsCurrentGesture;

    /** Mode read by MaterialThemer.renderInto before it renders; 0 is the plain overscroll. */
    public static int defaultMode;

    public OverscrollView(Context context) {
        super(context);
    }

    public float getSamplingOverscroll() {
        return samplingOverscroll;
    }

    public boolean getClaimsCurrentGesture() {
        return claimsCurrentGesture;
    }

    public Object currentState() {
        return Float.valueOf(samplingOverscroll);
    }

    /** Lets go of the gesture and puts the content back at rest. */
    public void release() {
        claimsCurrentGesture = false;
        samplingOverscroll = 0f;
        invalidate();
    }
}
