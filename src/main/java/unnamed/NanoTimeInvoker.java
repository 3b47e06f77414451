/*
 * A no-argument function object bound to System.nanoTime and shared through one static instance;
 * invoking it returns the current nanosecond timer reading boxed as a Long.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

public final class NanoTimeInvoker extends FunctionReferenceImpl implements Function0 {
    /**
     * Arity 0 and the JVM signature nanoTime()J describe the referenced static method.
     */
    public static final NanoTimeInvoker instance = new NanoTimeInvoker(0, System.class, "nanoTime", "nanoTime()J", 0);

    @Override
    public final Object invoke() {
        return System.nanoTime();
    }

    public NanoTimeInvoker(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
