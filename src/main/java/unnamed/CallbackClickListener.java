/*
 * Runs the function held in action on every click; both kind branches call it the same way, and
 * action must be set before the first click.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public Function0 action;
    public final byte kind;

    public CallbackClickListener(byte kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte x = this.kind;
        Function0 action = this.action;
        switch (x) {
            case 0:
                action.invoke();
                return;

            default:
                action.invoke();
        }
    }
}
