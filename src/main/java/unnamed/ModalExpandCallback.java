package unnamed;

import android.app.Dialog;

/**
 * Adapts DialogPresenter.notifyExpanded to Initializer, using the captured dialog, presenter and
 * onExpanded.
 */
public final class ModalExpandCallback extends FunctionReferenceBase implements Initializer {
    public final byte variant;
    public final Dialog dialog;
    public final DialogPresenter presenter;
    public final Initializer onExpanded;

    public ModalExpandCallback(Dialog dialog, DialogPresenter presenter, Initializer onExpanded, byte variant) {
        super(0, DialogPresenterHelpers.class, "notifyExpanded", "present$notifyExpanded(Landroid/app/Dialog;Lcom/lumen/coacervation/engine/motion/modal/LumenModalPresenter;Lkotlin/jvm/functions/Function0;)V", 0);
        this.variant = variant;
        this.dialog = dialog;
        this.presenter = presenter;
        this.onExpanded = onExpanded;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        Initializer onExpanded = this.onExpanded;
        DialogPresenter presenter = this.presenter;
        Dialog dialog = this.dialog;
        // Both branches make the same call, so the variant byte does not change behavior. The
        // result is always UnitValue.INSTANCE.
        switch (b) {
            case 0:
                DialogPresenter.notifyExpanded(dialog, presenter, onExpanded);
                break;
            default:
                DialogPresenter.notifyExpanded(dialog, presenter, onExpanded);
                break;
        }
        return unit;
    }
}
