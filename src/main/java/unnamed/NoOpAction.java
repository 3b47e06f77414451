package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callbacks that do nothing (the default change and finish actions); kind only tells them apart. */
public final class NoOpAction implements Function0 {
    public final byte kind;

    public NoOpAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
