/*
 * Callback that releases the owner's host and returns Unit. Both kind branches do the same thing,
 * so kind does not change the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ReleaseAction implements Function0 {
    public DialogHost owner;
    public final byte kind;

    public ReleaseAction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        DialogHost dialogPresenter = this.owner;
        switch (b) {
            case 0:
                dialogPresenter.host.release();
                return unit;
            default:
                dialogPresenter.host.release();
                return unit;
        }
    }
}
