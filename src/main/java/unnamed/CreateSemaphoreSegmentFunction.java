/*
 * Two-argument function object that builds a SemaphoreSegment from a numeric id and the previous
 * segment, shared through the single INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateSemaphoreSegmentFunction extends FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
    public static final CreateSemaphoreSegmentFunction INSTANCE = new CreateSemaphoreSegmentFunction(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSemaphoreSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // The id arrives boxed; any Number is accepted and narrowed with longValue.
        long id = ((Number) p0).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) p1;
        // The new segment is linked to prev and gets 0 as its third constructor argument.
        return new SemaphoreSegment(id, prev, 0);
    }
}
