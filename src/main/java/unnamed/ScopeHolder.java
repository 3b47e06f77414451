/*
 * Presents a settable coroutine context as a CoroutineScope, so coroutines launched in this scope
 * use that context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * A scope over a fixed context, made by CommonUtilKt.createScope.
 */
public final class ScopeHolder implements CoroutineScope {
    /**
     * Null until assigned; getCoroutineContext returns whatever is set when it is called.
     */
    public CoroutineContext context;

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
