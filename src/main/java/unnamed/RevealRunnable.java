package unnamed;

import android.os.SystemClock;

/**
 * Starts a sheet's entry on its first pre-draw (kind 0). Only the run that token names, while the
 * sheet is still PREPARING_ENTRY, does anything: without animation, or once deadline (uptime ms)
 * has passed, the sheet snaps to expanded; otherwise it enters the morph and the expand motion
 * follows on the next animation frame.
 */
public final class RevealRunnable implements Runnable {
    public final byte kind;
    public ExpansionController host;
    public long token;
    public boolean animate;
    public long deadline;

    public RevealRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ExpansionController controller = host;
        if (controller.isFinished || !controller.timing.isCurrent(token) || controller.state != SheetState.PREPARING_ENTRY) {
            return;
        }
        if (!animate || SystemClock.uptimeMillis() > deadline) {
            controller.resetToExpanded();
            return;
        }
        controller.state = SheetState.ENTERING;
        controller.beginSession(BackPhase.TIMED);
        ExpandMotionRunnable motion = new ExpandMotionRunnable();
        motion.owner = controller;
        motion.timestamp = controller.timing.startTime;
        controller.sheet.postOnAnimation(motion);
    }
}
