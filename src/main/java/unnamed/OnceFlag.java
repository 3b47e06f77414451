/*
 * A slot selector built on one reference. matches returns true and stores a marker only when the
 * reference is empty, and returns false while it is held. findTargets clears the reference again
 * and reports no continuations to resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicReference;

public final class OnceFlag extends ElementSelector {
    public AtomicReference ref = new AtomicReference();

    @Override
    public final boolean matches(ObjectPool value) {
        StateFlowImpl state = (StateFlowImpl) value;
        AtomicReference current = this.ref;
        if (current.get() != null) {
            return false;
        } else {
            current.set(ModuleUtils.stateNone);
            return true;
        }
    }

    @Override
    public final Continuation[] findTargets(ObjectPool value) {
        StateFlowImpl state = (StateFlowImpl) value;
        this.ref.set(null);
        return ModuleUtils.emptyArray;
    }
}
