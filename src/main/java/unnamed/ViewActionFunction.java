/*
 * Passes the argument as a View to owner.controller.dispatch and returns Unit. Every kind takes
 * this same path, and owner must be set before invoke.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

public final class ViewActionFunction implements Transform {
    public ViewHolderOwner owner;
    public final byte kind;

    public ViewActionFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
            default:
                View view = (View) obj;
                this.owner.controller.dispatch(view);
                return Unit.INSTANCE;
        }
    }
}
