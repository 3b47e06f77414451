package unnamed;

import android.app.Dialog;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 4: a dialog's cancel button closes the dialog without a result. */
public final class ButtonClickListener implements Function0 {
    public final byte kind;
    public SettingsBuilder builder;
    public Dialog dialog;
    public LinearLayout layout;

    public ButtonClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        builder.host.getDialogHost().dismiss(dialog, layout, null);
        return Unit.INSTANCE;
    }
}
