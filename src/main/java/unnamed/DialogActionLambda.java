/*
 * Acts as a row click action that resolves the confirm string and an optional secondary string
 * from resource ids, bundles the three callbacks with the host, and opens a dialog for the row
 * through SettingsBuilder.showDialog.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import java.lang.invoke.VarHandle;

public final class DialogActionLambda implements Transform {
    public int resId;
    public Integer secondaryResId;
    public Function0 onConfirm;
    public Function0 onCancel;
    public Transform onDismiss;
    public SettingsBuilder host;
    
    @Override
    public final Object invoke(Object obj) {
        SettingsBuilder outer = host;
        int resId = this.resId;
        Integer secondaryRes = secondaryResId;
        Function0 confirmAction = onConfirm;
        Function0 cancelAction = onCancel;
        Transform dismissAction = onDismiss;
        TitleSummaryRow row = (TitleSummaryRow) obj;
        
        String confirm = outer.getString(resId);
        // Without a secondary id, null is passed on as the secondary text.
        String secondary = secondaryRes != null ? outer.getString(secondaryRes.intValue()) : null;
        DialogCallbackState callbacks = new DialogCallbackState();
        callbacks.host = outer;
        callbacks.onConfirm = confirmAction;
        callbacks.onCancel = cancelAction;
        callbacks.onDismiss = dismissAction;
        // Orders the stores into callbacks before the object is handed on, so another thread that
        // reads it sees the fields filled in.
        VarHandle.storeStoreFence();
        // 24 is the mask of the defaulted trailing parameters
        SettingsBuilder.showDialog(outer, confirm, secondary, row, callbacks, 24);
        return Unit.INSTANCE;
    }
}
