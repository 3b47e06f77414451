/*
 * Deferred step that starts the expansion animation of an ExpansionController, and only while the
 * controller's activity is alive and the timestamp is still current.
 */
package unnamed;

import android.app.Activity;
import android.view.animation.PathInterpolator;

public final class ExpandMotionRunnable implements Runnable {


    public ExpansionController owner;
    /**
     * Timestamp taken when the step was scheduled and checked against controller.timing when it
     * runs.
     */
    public long timestamp;

    @Override
    public void run() {
        ExpansionController controller = this.owner;

        Activity activity = controller.activity;
        // Does nothing if the activity is finishing or destroyed, or if the timing clock no longer
        // reports this timestamp as current.
        if (!activity.isFinishing() && !activity.isDestroyed()
            && controller.timing.isCurrent(this.timestamp)) {
            // Only a controller still in ENTERING animates. The animation goes to 1.0 over 370 ms
            // with the fast-out-slow-in interpolator and receives a DispatchingFunction bound to
            // the controller's completeExpandedMotion as its handler.
            if (controller.state == SheetState.ENTERING) {
                PathInterpolator interpolator = controller.fastOutSlowIn;
                DispatchingFunction handler = new DispatchingFunction(
                    0, controller,
                    ExpansionController.class,
                    "completeExpandedMotion",
                    "completeExpandedMotion()V",
                    0,
                    (byte) 9
                );
                controller.animateExpansion(1.0f, 370L, interpolator, false, handler);
            }
        }
    }
}
