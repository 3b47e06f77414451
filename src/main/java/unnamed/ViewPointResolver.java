package unnamed;

import android.view.View;

/** Gives the animated point (from, to) of a view's state; TaskRunnable boosts while its end exceeds 1. */
public interface ViewPointResolver {
    CubicBezier resolveFor(View view);
}
