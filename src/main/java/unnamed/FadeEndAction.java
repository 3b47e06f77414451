package unnamed;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Runs when a dialog card has finished growing in (kind 1): the view that faded along with it is
 * left fully shown and onEnd runs, unless the dialog was closed meanwhile.
 */
public final class FadeEndAction implements Runnable {
    public final byte kind;
    public View view;
    public DialogHost controller;
    public Dialog dialog;
    public Function0 onEnd;

    public FadeEndAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!dialog.isShowing()) {
            return;
        }
        if (view != null) {
            view.setAlpha(1f);
        }
        controller.host.refresh();
        if (onEnd != null) {
            onEnd.invoke();
        }
    }
}
