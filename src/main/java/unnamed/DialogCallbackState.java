package unnamed;

import android.app.Dialog;
import android.widget.LinearLayout;

import java.lang.invoke.VarHandle;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The content of a choice dialog: one row per choice (onConfirm gives them), the current one
 * (onCancel gives its value) marked; a tap closes the dialog, hands the value to onDismiss and
 * refreshes the page.
 */
public final class DialogCallbackState implements BinaryInvoker {
    public SettingsBuilder host;
    public Function0 onConfirm;
    public Function0 onCancel;
    public Transform onDismiss;

    @Override
    public final Object invoke(Object dialogObject, Object columnObject) {
        Dialog dialog = (Dialog) dialogObject;
        LinearLayout column = (LinearLayout) columnObject;
        Object current = onCancel.invoke();
        for (Object item : (List) onConfirm.invoke()) {
            NativeChoice choice = (NativeChoice) item;
            TitleSummaryRow row = host.createRowView(choice.title, choice.summary);
            ActionClickListener onClick = new ActionClickListener();
            onClick.host = host;
            onClick.dialog = dialog;
            onClick.container = column;
            onClick.callback = onDismiss;
            onClick.action = choice;
            VarHandle.storeStoreFence();
            row.setOnClickListener(onClick);
            row.getValueView().setText(java.util.Objects.equals(choice.value, current) ? "✓" : "");
            host.addWithSpacing(column, row);
        }
        return Unit.INSTANCE;
    }
}
