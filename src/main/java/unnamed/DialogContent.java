/*
 * Gives a dialog's column two buttons made by the SettingsBuilder held in first. Cancel only
 * dismisses the dialog. OK dismisses it and then runs the Function0 held in second, so the leave
 * action always starts after the dialog is closed.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.JaltaTix.xposedmodule.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 5: the buttons of the leave-without-saving dialog; cancel keeps the screen, OK leaves through onDiscard. */
public final class DialogContent implements BinaryInvoker {
    public final byte kind;
    /**
     * Must be a SettingsBuilder, and second must be a Function0. invoke casts both without
     * checking, so any other type throws ClassCastException.
     */
    public Object first;
    public Object second;

    public DialogContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object dialogObject, Object columnObject) {
        SettingsBuilder builder = (SettingsBuilder) first;
        Function0 onDiscard = (Function0) second;
        Dialog dialog = (Dialog) dialogObject;
        Button cancel = builder.createButton(builder.getString(R.string.button_cancel), false, () -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        Button leave = builder.createButton(builder.getString(R.string.ok), true, () -> {
            dialog.dismiss();
            onDiscard.invoke();
            return Unit.INSTANCE;
        });
        // The array order sets the button order: cancel comes before OK.
        SettingsBuilder.addButtons(builder, (LinearLayout) columnObject, new Button[]{cancel, leave});
        return Unit.INSTANCE;
    }
}
