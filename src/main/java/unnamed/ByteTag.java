/*
 * Each instance is one step of a coroutine context fold. invoke takes the running accumulator and
 * the next element and returns the new accumulator, so the kind chosen at construction fixes what
 * the whole fold computes.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Fold operations over coroutine contexts; kind picks the operation: 0 toString, 1 plus,
 * 2 and 3 copy the left and right side of a merge, 4 "has a copyable element", 6 count the thread
 * context elements, 7 find the one thread context element, 8 install them into a SlotArray.
 */
public final class ByteTag implements BinaryInvoker {
    public final byte kind;

    public ByteTag(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object accumulated, Object entry) {
        CoroutineContext.Element element = (CoroutineContext.Element) entry;
        switch (this.kind) {
            case 0: {
                String text = (String) accumulated;
                // An empty accumulator marks the first element, so no separator goes before it:
                // folding A and then B gives "A, B".
                return text.length() == 0 ? element.toString() : text + ", " + element;
            }
            case 1: {
                // Removing the element's key first means an element with the same key on the left
                // is replaced, not kept twice.
                CoroutineContext removed = ((CoroutineContext) accumulated).minusKey(element.getKey());
                if (removed == EmptyCoroutineContext.INSTANCE) {
                    return element;
                }
                // The interceptor is kept last, so it is found quickly.
                CoroutineContext.Element interceptor = removed.get(ContinuationInterceptor.Key);
                if (interceptor == null) {
                    return new CombinedContext(element, removed);
                }
                CoroutineContext left = removed.minusKey(ContinuationInterceptor.Key);
                // When only the interceptor was left, the result is a two-part chain; otherwise
                // the element and the rest sit beneath the interceptor.
                return left == EmptyCoroutineContext.INSTANCE ? new CombinedContext(interceptor, element)
                        : new CombinedContext(interceptor, new CombinedContext(element, left));
            }
            case 2:
            case 3:
                return ((CoroutineContext) accumulated).plus(element);
            case 4:
                return accumulated;
            case 6: {
                if (!(element instanceof SlotElement)) {
                    return accumulated;
                }
                // An Integer accumulator of 0 is replaced by the element itself, and a lone
                // element already held counts as 1, so the next slot element makes 2 and the one
                // after that makes 3.
                int count = accumulated instanceof Integer ? (Integer) accumulated : 1;
                return count == 0 ? element : Integer.valueOf(count + 1);
            }
            case 7:
                // Keeps the first slot element found and ignores any later ones.
                return accumulated != null ? accumulated : element instanceof SlotElement ? element : null;
            default: {
                // Each slot element stores the value returned by updateThreadContext for the
                // array's context at index size, and the element goes at the same index before
                // size advances; the arrays need room for every slot element.
                SlotArray slots = (SlotArray) accumulated;
                if (element instanceof SlotElement) {
                    SlotElement slotElement = (SlotElement) element;
                    slots.values[slots.size] = slotElement.updateThreadContext(slots.context);
                    slots.elements[slots.size++] = slotElement;
                }
                return slots;
            }
        }
    }
}
