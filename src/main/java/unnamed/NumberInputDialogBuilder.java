/*
 * Fills a dialog's linear layout with a numeric text field, followed by a cancel button and a
 * confirm button. The field is prefilled from an optional initial value. The cancel button gets a
 * listener that holds the builder, the dialog and the layout. The confirm button gets a validator
 * object that receives the field, the upper limit, the builder, the dialog, the layout and the
 * onConfirm callback, so confirming is handled there rather than here.
 */
package unnamed;

import kotlin.Unit;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;

/**
 * 构建数字输入对话框的内容：带初始值的数字输入框，以及取消/确定按钮。
 */
public final class NumberInputDialogBuilder implements BinaryInvoker {
    public SettingsBuilder host;
    public Integer initialValue;
    public int inputLimit;
    public Transform onConfirm;

    @Override
    public final Object invoke(Object dialogValue, Object viewsValue) {
        SettingsBuilder builder = this.host;
        Integer initialValue = this.initialValue;
        int limit = this.inputLimit;
        Transform onConfirm = this.onConfirm;
        Dialog dialog = (Dialog) dialogValue;
        LinearLayout view = (LinearLayout) viewsValue;
        dialog.getClass();
        view.getClass();
        HostActivity finder = builder.host;
        EditText editText = new EditText(finder);
        // Input type 2 is the platform's number class, so a numeric keyboard is requested.
        editText.setInputType(2);
        // A null initial value leaves the field empty instead of showing text.
        String text = initialValue != null ? String.valueOf(initialValue.intValue()) : null;
        if (text == null) {
            text = "";
        }
        editText.setText(text);
        editText.setTextColor(builder.getPalette().textColor);
        editText.setSelectAllOnFocus(true);
        editText.setPadding(finder.dp(14), finder.dp(12), finder.dp(14), finder.dp(12));
        ModuleUtils.styleEditText(builder, editText);
        // A width of -1 matches the parent; the height is a fixed 52dp.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-1, finder.dp(52));
        editParams.topMargin = finder.dp(16);
        view.addView(editText, editParams);
        Button[] buttons = new Button[2];
        String cancelLabel = builder.getString(R.string.button_cancel);
        ButtonClickListener cancelAction = new ButtonClickListener((byte) 4);
        cancelAction.builder = builder;
        cancelAction.dialog = dialog;
        cancelAction.layout = view;
        // The fence orders the listener's field writes before the listener is handed to the
        // button.
        VarHandle.storeStoreFence();
        buttons[0] = builder.createButton(cancelLabel, false, cancelAction);
        String confirmLabel = builder.getString(android.R.string.ok);
        RangeInputValidator confirmAction = new RangeInputValidator();
        confirmAction.input = editText;
        confirmAction.maxValue = limit;
        confirmAction.host = builder;
        confirmAction.dialog = dialog;
        confirmAction.container = view;
        confirmAction.onConfirm = onConfirm;
        VarHandle.storeStoreFence();
        buttons[1] = builder.createButton(confirmLabel, true, confirmAction);
        // The cancel button is placed first and the confirm button second, in the order of the
        // array.
        SettingsBuilder.addButtons(builder, view, buttons);
        return Unit.INSTANCE;
    }
}
