/*
 * Checks a dialog's numeric input against 0..maxValue. When the input is acceptable, it dismisses
 * the dialog through the host's dialog host, passing a task that carries onConfirm and the parsed
 * value. Blank text is accepted and yields a null value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.invoke.VarHandle;

public final class RangeInputValidator implements Function0 {
    public EditText input;
    public int maxValue;
    public SettingsBuilder host;
    public Dialog dialog;
    public LinearLayout container;
    public Transform onConfirm;

    @Override
    public final Object invoke() {
        EditText input = this.input;
        int maxValue = this.maxValue;
        SettingsBuilder host = this.host;
        Dialog dialog = this.dialog;
        LinearLayout container = this.container;
        Transform onConfirm = this.onConfirm;
        String string = input.getText().toString();
        Integer targetToggle = NumberParser.parseIntOrNull(string);
        // Example with maxValue 10: "7" passes, "12", "-1" and "abc" set the error and keep the
        // dialog open, and "" passes with null.
        if (!StringUtils.isBlank(string)&&(targetToggle==null||targetToggle<0||targetToggle>maxValue)) {
            input.setError("0.." + maxValue);
            return Unit.INSTANCE;
        }
        DialogHost s = host.host.getDialogHost();
        TaskDispatcher dialogDismissRunnable = new TaskDispatcher((byte)14);
        dialogDismissRunnable.target = onConfirm;
        dialogDismissRunnable.container = targetToggle;
        // The fence orders the task's field writes before the task is handed to dismiss.
        VarHandle.storeStoreFence();
        s.dismiss(dialog, container, dialogDismissRunnable::invoke);
        return Unit.INSTANCE;
    }
}
