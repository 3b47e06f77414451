package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs when a dialog presented by DialogAction closes. Variant 1 runs callback only while resultRef
 * still holds a pending result, taking it so the callback runs once; variant 0 clears resultRef and
 * always runs callback.
 */
public final class DialogCallback implements Function0 {
    public final byte variant;
    public AtomicReference resultRef;
    public Function0 callback;

    public DialogCallback(byte b) {
        this.variant = b;
    }

    @Override
    public final Object invoke() {
        Object pending = this.resultRef.getAndSet(null);
        if ((this.variant != 1 || pending != null) && this.callback != null) {
            this.callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
