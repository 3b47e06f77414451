/*
 * Lets invalidation be passed around as a Transform callback: invoke casts its argument, calls
 * invalidate() on it and returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

/**
 * Function reference to GlassViewRef.invalidate(). An argument of any other type throws
 * ClassCastException.
 */
public final class InvalidateFunction extends FunctionReferenceImpl implements Transform {
    /**
     * A single shared instance is enough, since the object holds only reference metadata.
     */
    public static final InvalidateFunction invalidateFunction = new InvalidateFunction(1, GlassViewRef.class, "invalidate", "invalidate()V", 0);

    @Override
    public final Object invoke(Object obj) {
        GlassViewRef viewRef = (GlassViewRef) obj;
        viewRef.invalidate();
        return Unit.INSTANCE;
    }

    public InvalidateFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
