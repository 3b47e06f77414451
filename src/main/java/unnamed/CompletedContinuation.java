/*
 * Immutable value holding a result, an optional cancel handler, an onCancellation callback, an
 * idempotentResume value and a cancellation cause. The masked constructor clears the fields chosen
 * by its bit flags. copyWith derives a variant in which only the cancel handler and the cause may
 * change. equals, hashCode and toString each cover all five fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function3;

public final class CompletedContinuation {
    public final Object result;
    public final Function1 cancelHandler;
    public final Function3 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Bit 2 of i drops cancelHandler, bit 4 drops onCancellation and bit 16 drops the cause, while
     * idempotentResume is always null; for example i = 6 keeps only result and the cause.
     */
    public CompletedContinuation(Object result, Function1 cancelHandler, Function3 onCancellation, Throwable th, int i) {
        this(result, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellation, null, (i & 16) != 0 ? null : th);
    }

    /**
     * The mask works the other way round from the constructor: a set bit keeps the copy's own
     * value, so bit 2 keeps its cancelHandler and bit 16 keeps its cause. Result, onCancellation
     * and idempotentResume are always carried over, so copyWith(c, null, null, 18) equals c field
     * for field.
     */
    public static CompletedContinuation copyWith(CompletedContinuation copy, Function1 cancelHandler, Throwable th, int i) {
        Object obj = copy.result;
        if ((i & 2) != 0) {
            cancelHandler = copy.cancelHandler;
        }
        Function1 cancelHandler2 = cancelHandler;
        Function3 callback = copy.onCancellation;
        Object obj2 = copy.idempotentResume;
        if ((i & 16) != 0) {
            th = copy.cancelCause;
        }
        return new CompletedContinuation(obj, cancelHandler2, callback, obj2, th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // Two instances are equal only when every one of the five fields matches under
        // ObjectUtils.areEqual, in declaration order.
        if (!ObjectUtils.areEqual(this.result, completedContinuation.result) || !ObjectUtils.areEqual(this.cancelHandler, completedContinuation.cancelHandler) || !ObjectUtils.areEqual(this.onCancellation, completedContinuation.onCancellation) || !ObjectUtils.areEqual(this.idempotentResume, completedContinuation.idempotentResume) || !ObjectUtils.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // Folds the five field hashes as (((r*31 + h)*31 + o)*31 + i)*31 + c, counting a null
        // field as 0, so it uses the same fields as equals.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Function1 cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function3 callback = this.onCancellation;
        int hashCode3 = (hashCode2 + (callback == null ? 0 : callback.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        int i = 0;
        if (th != null) {
            i = th.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedContinuation(Object result, Function1 cancelHandler, Function3 onCancellation, Object obj, Throwable th) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = obj;
        this.cancelCause = th;
    }
}
