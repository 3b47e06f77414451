package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Dialog;

/**
 * Adapts DialogHost.notifyExpanded to Function0, using the captured dialog, presenter and
 * onExpanded.
 */
public final class ModalExpandCallback extends FunctionReferenceImpl implements Function0 {
    public final byte variant;
    public final Dialog dialog;
    public final DialogHost presenter;
    public final Function0 onExpanded;

    public ModalExpandCallback(Dialog dialog, DialogHost presenter, Function0 onExpanded, byte variant) {
        super(0, DialogPresenterHelpers.class, "notifyExpanded", "present$notifyExpanded(Landroid/app/Dialog;Lcom/lumen/coacervation/engine/motion/modal/LumenModalPresenter;Lkotlin/jvm/functions/Function0;)V", 0);
        this.variant = variant;
        this.dialog = dialog;
        this.presenter = presenter;
        this.onExpanded = onExpanded;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        Function0 onExpanded = this.onExpanded;
        DialogHost presenter = this.presenter;
        Dialog dialog = this.dialog;
        // Both branches make the same call, so the variant byte does not change behavior. The
        // result is always Unit.INSTANCE.
        switch (b) {
            case 0:
                DialogHost.notifyExpanded(dialog, presenter, onExpanded);
                break;
            default:
                DialogHost.notifyExpanded(dialog, presenter, onExpanded);
                break;
        }
        return unit;
    }
}
