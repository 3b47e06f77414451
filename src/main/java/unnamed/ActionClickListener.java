/*
 * Handles a click by building a continuation that carries the settings builder, its callback and
 * the chosen action. It then submits that continuation, with the dialog and container, to the
 * dialog host taken from the settings builder's host activity.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.invoke.VarHandle;

public final class ActionClickListener implements View.OnClickListener {
    public SettingsBuilder host;
    public Dialog dialog;
    public LinearLayout container;
    public Function1 callback;
    public NativeChoice action;

    @Override
    public final void onClick(View view) {
        SettingsBuilder host = this.host;
        Dialog dialogField = this.dialog;
        LinearLayout containerField = this.container;
        Function1 callbackField = this.callback;
        NativeChoice actionField = this.action;

        SettingsBuilder settingsRef = host;
        HostActivity hostRef = settingsRef.host;
        DialogHost manager = hostRef.getDialogHost();

        // The continuation is created with tag 9, and all three of its fields are filled before it
        // is published.
        DispatchLambda continuation = new DispatchLambda((byte) 9);
        continuation.second = callbackField;
        continuation.third = actionField;
        continuation.first = settingsRef;
        // Publish the continuation's fields before handing it off
        VarHandle.storeStoreFence();

        // The dialog and container pass through unchanged, so the host receives the exact views
        // this listener was given.
        manager.submitAction(dialogField, containerField, continuation);
    }
}
