/*
 * Mirrors an alpha value on every frame of a ValueAnimator and then asks the dialog host to
 * refresh. The kind byte picks the mode. For kinds 0 and 1, target is a View whose alpha is copied
 * onto view. For any other kind, target is a Dialog: its view is looked up in
 * controller.dialogViews and receives view's alpha. The target, controller and, for dialogs, view
 * fields must be set before the animator runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public View view;
    public DialogHost controller;
    public KeyEvent.Callback target;
    public final byte kind;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                View target = (View) this.target;
                View view = this.view;
                DialogHost controller = this.controller;
                if (view != null) {
                    view.setAlpha(target.getAlpha());
                }
                controller.host.refresh();
                break;
            }

            case 1: {
                View target = (View) this.target;
                View view = this.view;
                DialogHost controller = this.controller;
                if (view != null) {
                    view.setAlpha(target.getAlpha());
                }
                controller.host.refresh();
                break;
            }

            default: {
                DialogHost controller = this.controller;
                Dialog target = (Dialog) this.target;
                View view = this.view;
                // The dialog may have no entry in dialogViews. In that case no alpha is copied,
                // but the host still refreshes.
                View window = (View) controller.dialogViews.get(target);
                if (window != null) {
                    window.setAlpha(view.getAlpha());
                }
                controller.host.refresh();
                break;
            }
        }
    }

    public FadeUpdateListener(byte kind) {
        this.kind = kind;
    }
}
