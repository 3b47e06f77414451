package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class OnceFlag extends ElementSelector {
    public AtomicReference ref;

    /**
     * matches succeeds only while ref is null, then marks it. findTargets clears ref again and
     * returns no targets.
     */
    @Override
    public final boolean matches(SharedFlowBase value) {
        ObservableState state = (ObservableState) value;
        AtomicReference current = this.ref;
        if (current.get() != null) {
            return false;
        } else {
            current.set(ModuleUtils.stateNone);
            return true;
        }
    }

    @Override
    public final Continuation2[] findTargets(SharedFlowBase value) {
        ObservableState state = (ObservableState) value;
        this.ref.set(null);
        return ModuleUtils.emptyArray;
    }
}
