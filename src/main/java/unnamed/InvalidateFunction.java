package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

/**
 * Function reference to LiquidLayer2.invalidate(). An argument of any other type throws
 * ClassCastException.
 */
public final class InvalidateFunction extends FunctionReferenceImpl implements Transform {
    public static final InvalidateFunction invalidateFunction = new InvalidateFunction(1, LiquidLayer2.class, "invalidate", "invalidate()V", 0);

    @Override
    public final Object invoke(Object obj) {
        LiquidLayer2 liquidLayer2 = (LiquidLayer2) obj;
        liquidLayer2.invalidate();
        return Unit.INSTANCE;
    }

    public InvalidateFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
