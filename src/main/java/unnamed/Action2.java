package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The step a dialog button defers until its dialog has closed: the chosen action (third) goes to
 * the callback (second); first is the page that built the dialog.
 */
public final class Action2 implements Function0 {
    public final byte kind;
    public Object first;
    public Function1 second;
    public Object third;

    public Action2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        second.invoke(third);
        return Unit.INSTANCE;
    }
}
