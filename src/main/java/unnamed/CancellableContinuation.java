/*
 * Lets a suspended coroutine be resumed once from any thread, or cancelled along with its job. Two
 * fields change only through Unsafe compare-and-swap: _state goes from an active marker to a
 * value, a failure or a CancelledState, and _decision records whether getResult suspended first or
 * a resume came first. If the resume wins, getResult returns the value directly. If getResult
 * suspended first, dispatchResume passes the result to the delegate, through its dispatcher when
 * that dispatcher needs it.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function3;

/**
 * A suspension point that can be resumed once, or cancelled with its job (kotlinx
 * CancellableContinuationImpl). getResult suspends unless the resume came first; a later resume
 * is dispatched through delegate's dispatcher.
 */
public class CancellableContinuation extends DispatchedTask implements Continuation, CoroutineStackFrame {
    /**
     * These are the offsets of _state and _decision used by the compare-and-swap calls, resolved
     * once in the static block; class loading fails if either field is renamed.
     */
    public static final long STATE_OFFSET;
    private static final long DECISION_OFFSET;
    /**
     * UNDECIDED lasts until getResult or dispatchResume claims it, which sets SUSPENDED or
     * RESUMED; after that the value never changes.
     */
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;

    /**
     * getResult, the resume methods and cancel treat any StateMarker state as not yet resumed or
     * cancelled.
     */
    private volatile Object _state = ActiveState.INSTANCE;
    private volatile int _decision;
    public final Continuation delegate;
    public final CoroutineContext context;
    /**
     * The completion callback registered on the parent job. It becomes NoOpHandle once disposed,
     * so it is disposed at most once and getResult does not install it again.
     */
    private DisposableHandle parentHandle;
    /**
     * The segment slot to clean when cancel wins, set by accept; cancelHandle is set by
     * disposeOnCancellation.
     */
    private Segment cancelSegment;
    private int cancelIndex;
    private DisposableHandle cancelHandle;

    static {
        try {
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(CancellableContinuation.class.getDeclaredField("_state"));
            DECISION_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(CancellableContinuation.class.getDeclaredField("_decision"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public CancellableContinuation(Continuation delegate, int resumeMode) {
        super(resumeMode);
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final Continuation getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object getSuccessfulResult(Object state) {
        // A resume that has an onCancellation callback stores a CompletedContinuation wrapper, and
        // its result field is the value the caller receives.
        return state instanceof CompletedContinuation ? ((CompletedContinuation) state).result : state;
    }

    public final boolean isActive() {
        return getState() instanceof StateMarker;
    }

    /** Suspends the caller unless already resumed; a cancelled job throws its cancellation. */
    public final Object getResult() {
        // Winning UNDECIDED to SUSPENDED means no resume has come yet, so the caller suspends and
        // a later resume has to dispatch.
        if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, DECISION_OFFSET, UNDECIDED, SUSPENDED)) {
            // The parent job is watched only when the caller actually suspends.
            if (this.parentHandle == null) {
                installParentHandle();
            }
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Object state = getState();
        if (state instanceof CompletedExceptionally) {
            // sneakyThrow rethrows the stored cause unchecked, even when it is a checked
            // exception.
            throw sneakyThrow(((CompletedExceptionally) state).cause);
        }
        // In modes 1 and 2, a value that arrived after the job stopped being active is dropped,
        // and the job's cancellation exception is thrown instead.
        if (this.resumeMode == 1 || this.resumeMode == 2) {
            Job job = (Job) this.context.get(JobKey.KEY);
            if (job != null && !job.isActive()) {
                throw job.getCancellationException();
            }
        }
        return getSuccessfulResult(state);
    }

    private void installParentHandle() {
        Job job = (Job) this.context.get(JobKey.KEY);
        if (job == null) {
            return;
        }
        // The callback cancels this continuation with the job's cancellation exception.
        this.parentHandle = job.invokeOnCompletion(true, true, cause -> {
            cancel(job.getCancellationException());
            return Unit.INSTANCE;
        });
        // A resume or cancel may have landed before the handle was stored; disposing the handle
        // then stops the job from keeping a finished continuation.
        if (!isActive()) {
            detachChild();
        }
    }

    private void detachChild() {
        DisposableHandle handle = this.parentHandle;
        if (handle != null) {
            handle.dispose();
            // NoOpHandle rather than null marks the handle as already disposed.
            this.parentHandle = NoOpHandle.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object result) {
        // A failed Result is stored as CompletedExceptionally, and a success is stored as given.
        Throwable failure = ResultUnwrapper.exceptionOrNull(result);
        resumeImpl(failure == null ? result : new CompletedExceptionally(failure, false), this.resumeMode, null);
    }

    public final void resume(Object value, Function3 onCancellation) {
        resumeImpl(value, this.resumeMode, onCancellation);
    }

    public final void resumeImpl(Object proposed, int mode, Function3 onCancellation) {
        while (true) {
            Object state = getState();
            if (state instanceof StateMarker) {
                // The cancellation callback is kept only with a successful value, wrapped so that
                // a later cancellation can still reach it.
                Object update = onCancellation != null && !(proposed instanceof CompletedExceptionally)
                        ? new CompletedContinuation(proposed, null, onCancellation, null, null) : proposed;
                // A failed compare-and-swap means another thread changed the state, so the loop
                // reads it again and retries.
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, state, update)) {
                    detachChild();
                    dispatchResume(mode);
                    return;
                }
            } else if (state instanceof CancelledState && ((CancelledState) state).makeResumed()) {
                // Resumed after a cancellation: the value is dropped and its cleanup runs.
                if (onCancellation != null) {
                    onCancellation.invoke(((CancelledState) state).cause, proposed, this.context);
                }
                return;
            } else {
                throw new IllegalStateException("Already resumed, but proposed with update " + proposed);
            }
        }
    }

    /** Claims the resume for value; the caller then calls completeResume with the token. */
    public final Outcome tryResumeImpl(Object proposed, Function3 onCancellation) {
        while (true) {
            Object state = getState();
            if (!(state instanceof StateMarker)) {
                // Null tells the caller the continuation was already resumed or cancelled, so the
                // value was not taken.
                return null;
            }
            Object update = onCancellation != null ? new CompletedContinuation(proposed, null, onCancellation, null, null) : proposed;
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, state, update)) {
                detachChild();
                // The actual dispatch waits for completeResume, which does not inspect the token.
                return QueueNodeBase.RESUME_TOKEN;
            }
        }
    }

    public final void completeResume(Object token) {
        dispatchResume(this.resumeMode);
    }

    /** Resumes with Unit, in place when dispatcher is the one this continuation runs on. */
    public final void resumeOn(BaseDispatcher dispatcher) {
        Continuation continuation = this.delegate;
        boolean same = continuation instanceof DispatchedContinuation && ((DispatchedContinuation) continuation).dispatcher == dispatcher;
        // Mode 4 makes dispatchResume skip the dispatcher, so the delegate resumes on the calling
        // thread.
        resumeImpl(Unit.INSTANCE, same ? 4 : this.resumeMode, null);
    }

    /** Cancelling this continuation also disposes handle (kotlinx disposeOnCancellation). */
    public final void disposeOnCancellation(DisposableHandle handle) {
        // Only one handle is kept, and a second call replaces the first.
        this.cancelHandle = handle;
    }

    /** Cancelling this continuation also cleans the slot of segment it waits in. */
    public final void accept(Segment segment, int index) {
        this.cancelSegment = segment;
        this.cancelIndex = index;
        // Once the state is no longer active, cancel will not win and clean the slot later, so the
        // slot is cleaned here.
        if (!isActive()) {
            segment.setSlot(index, this.context);
        }
    }

    public final boolean cancel(Throwable cause) {
        while (true) {
            Object state = getState();
            if (!(state instanceof StateMarker)) {
                return false;
            }
            // A null cause is replaced by a CancellationException that names this continuation.
            if (UnsafeHolder.UNSAFE.compareAndSwapObject(this, STATE_OFFSET, state, new CancelledState(cause == null ? new CancellationException("Continuation " + this + " was cancelled normally") : cause))) {
                Segment segment = this.cancelSegment;
                if (segment != null) {
                    segment.setSlot(this.cancelIndex, this.context);
                }
                if (this.cancelHandle != null) {
                    this.cancelHandle.dispose();
                }
                detachChild();
                // Cancelling also resumes the waiter, which then sees the CancelledState as a
                // failure.
                dispatchResume(this.resumeMode);
                return true;
            }
        }
    }

    /** A reusable continuation would be released here; these are never reused. */
    public final void releaseClaim() {
    }

    private void dispatchResume(int mode) {
        if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, DECISION_OFFSET, UNDECIDED, RESUMED)) {
            // getResult has not suspended yet and will return the result itself.
            return;
        }
        // At this point getResult has already suspended, so the result has to be pushed to the
        // delegate.
        Continuation continuation = this.delegate;
        if (mode != 4 && continuation instanceof DispatchedContinuation) {
            BaseDispatcher dispatcher = ((DispatchedContinuation) continuation).dispatcher;
            // A dispatcher that needs dispatch receives this object as the task to run, instead of
            // the delegate being resumed on this thread.
            if (QueueNodeBase.isDispatchNeededSafely(dispatcher, this.context)) {
                QueueNodeBase.dispatchSafely(dispatcher, this.context, this);
                return;
            }
        }
        Object state = getState();
        Throwable failure = getExceptionalResult(state);
        // A DispatchedContinuation is unwrapped to its inner continuation, so resuming in place
        // does not dispatch again.
        Continuation target = continuation instanceof DispatchedContinuation ? ((DispatchedContinuation) continuation).continuation : continuation;
        target.resumeWith(failure != null ? CoreUtils.wrapThrowable(failure) : getSuccessfulResult(state));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        return this.delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.delegate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public String toString() {
        return "CancellableContinuation(" + this.delegate + "){" + getState() + "}@" + CoroutineUtilKt.hexIdentity(this);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast lets a checked Throwable escape a method that declares none, and the
        // RuntimeException return type allows callers to write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    /** The state after cancel: resumed later at most once, to run the cleanup of a dropped value. */
    static final class CancelledState extends CompletedExceptionally {
        /**
         * Stays 0 until the first makeResumed; synchronized stops two resumes from both seeing 0.
         */
        private volatile int resumed;

        CancelledState(Throwable cause) {
            super(cause, false);
        }

        final synchronized boolean makeResumed() {
            if (this.resumed != 0) {
                return false;
            }
            this.resumed = 1;
            return true;
        }
    }
}
