package unnamed;

import android.app.Dialog;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The buttons of the restart dialog, by kind: 1 restarts SystemUI, 2 reboots the device (both
 * through a root shell, off the main thread), 3 cancels. Every kind closes the dialog first.
 * Kind 4 (built as ButtonClickListener) is a dialog's cancel button: the dialog host closes the
 * dialog without a result.
 */
public class GenericClosure implements Function0 {
    public final byte kind;
    public SettingsBuilder builder;
    public Dialog dialog;
    public LinearLayout layout;

    public GenericClosure(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 4) {
            builder.host.getDialogHost().dismiss(dialog, layout, null);
            return Unit.INSTANCE;
        }
        this.dialog.dismiss();
        if (this.kind == 1 || this.kind == 2) {
            String command = this.kind == 1 ? "killall com.android.systemui" : "reboot";
            new Thread(() -> QueueNodeBase.runSuCommand(command)).start();
        }
        return Unit.INSTANCE;
    }
}
