/*
 * Two-step Runnable that drives a sheet's entry on an ExpandAnimationController. Each step checks
 * that the state is still ENTERING, so a sheet that has left that state in between does nothing.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class SettleRunnable implements Runnable {

    public final byte step;
    public ExpandAnimationController sheet;

    public SettleRunnable(byte step) {
        this.step = step;
    }

    // Step 0 starts the transition and posts step 1 for the next animation frame;
    // step 1 animates the sheet to its expanded state.
    @Override
    public final void run() {
        switch (step) {
            case 0:
                ExpandAnimationController target0 = sheet;
                // A step-0 run outside ENTERING neither begins the transition nor posts step 1.
                if (target0.state == SheetState.ENTERING) {
                    TextTransitionView expandable = target0.expandable;
                    if (expandable != null) {
                        expandable.beginTransition(0.0f);
                    }
                    SettleRunnable r1 = new SettleRunnable((byte) 1);
                    r1.sheet = target0;
                    VarHandle.storeStoreFence();
                    // Step 1 runs on a later animation frame, after beginTransition(0.0f), and
                    // rechecks the state then.
                    target0.surface.postOnAnimation(r1);
                    return;
                }
                return;
            default:
                ExpandAnimationController sheet1 = sheet;
                if (sheet1.state == SheetState.ENTERING) {
                    ExpandAnimationController target1 = sheet1;
                    // Animates to 1.0 over 400 ms with the controller's expandInterpolator,
                    // passing a DispatchingFunction that refers to settleExpanded() on the same
                    // controller.
                    sheet1.animateTo(1.0f, 400L, sheet1.expandInterpolator, false, new DispatchingFunction(0, target1, ExpandAnimationController.class, "settleExpanded", "settleExpanded()V", 0, (byte) 13));
                }
                return;
        }
    }
}
