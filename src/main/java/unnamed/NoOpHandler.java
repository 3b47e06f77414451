/*
 * Stateless Invoker singleton that ignores its argument and continuation and returns Unit.INSTANCE
 * at once.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Unit;

public final class NoOpHandler implements Invoker {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    @Override
    public final Object invoke(Object it, ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }
}
