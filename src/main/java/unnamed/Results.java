package unnamed;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Starts a suspend block in the current thread inside a scope coroutine (kotlinx
 * startUndispatchedOrReturn).
 */
public final class Results {
    private Results() {
    }

    /** Runs block with receiver; returns its result, or the suspended marker while children run. */
    public static Object startUndispatched(ChildContinuation parent, ChildContinuation receiver, BaseContinuationImpl block) {
        Function2 function = (Function2) block;
        return CoreUtils.runUnintercepted(parent, receiver, (first, second) -> function.invoke(first, second));
    }
}
