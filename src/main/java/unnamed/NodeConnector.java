package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Cancellation handler of a resumed mutex waiter (kind 9): it releases the mutex in target. */
public final class NodeConnector implements Function1 {
    public Object target;
    public final byte kind;

    public NodeConnector(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        ((Mutex) this.target).unlock(null);
        return Unit.INSTANCE;
    }
}
