/*
 * Defers showing a dialog. Invoking it wraps the stored result reference and callback in a new
 * DialogCallback, passes the dialog and that callback to the presenter, and returns Unit. The four
 * public fields must be set before invoke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.app.Dialog;

import java.lang.invoke.VarHandle;
import java.util.concurrent.atomic.AtomicReference;

public final class DialogAction implements Function0<Object> {
    public Function0 callback;
    public Dialog dialog;
    public DialogHost presenter;
    public AtomicReference resultRef;
    public final byte variant;

    public DialogAction(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke() {
        // Variant 0 builds a DialogCallback of variant 1, and every other variant builds one of
        // variant 0; the branches differ only in that byte.
        switch (this.variant) {
            case 0:
                DialogHost dialogPresenter = this.presenter;
                Dialog dialog = this.dialog;
                AtomicReference atomicReference = this.resultRef;
                Function0 invokable = this.callback;
                DialogCallback dialogCallback = new DialogCallback((byte) 1);
                dialogCallback.resultRef = atomicReference;
                dialogCallback.callback = invokable;
                // Keeps the writes to the new callback's fields from being reordered after later
                // stores, such as handing it to the presenter.
                VarHandle.storeStoreFence();
                dialogPresenter.present(dialog, dialogCallback);
                return Unit.INSTANCE;
            default:
                DialogHost dialogPresenter2 = this.presenter;
                Dialog dialog2 = this.dialog;
                AtomicReference atomicReference2 = this.resultRef;
                Function0 invokable2 = this.callback;
                DialogCallback dialogCallback2 = new DialogCallback((byte) 0);
                dialogCallback2.resultRef = atomicReference2;
                dialogCallback2.callback = invokable2;
                VarHandle.storeStoreFence();
                dialogPresenter2.present(dialog2, dialogCallback2);
                return Unit.INSTANCE;
        }
    }
}
