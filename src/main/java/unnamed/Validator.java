package unnamed;

import kotlin.jvm.functions.Function0;

/** Kind 0: a switch row that can always be changed. */
public final class Validator implements Function0 {
    public final byte kind;

    public Validator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
