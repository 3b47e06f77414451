/*
 * Runs one job through its new, active, cancelling, completing and final states, all held in
 * _state. Each state change swaps in a fresh state object under the job's lock, and handlers, the
 * parent and mirror are called only after the lock is released. Cancelling goes through finish,
 * which marks the state cancelling, runs the cancelling-stage handlers and tells the parent and
 * mirror. Completing runs makeCompletingOnce, tryMakeCompleting, continueCompleting and
 * finalizeFinishing in turn; it waits on each running child through a ChildDoneListener, then
 * writes the final state and runs the remaining handlers. Handlers and child links live in the
 * TrueSingleton list of an IncompleteState, and an EmptyState is promoted to one when the first
 * node is added.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ParentJob;
import kotlinx.coroutines.selects.SelectClause0;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A job's state machine (kotlinx JobSupport). The state is an EmptyState or an IncompleteState
 * while the job runs, then its final value or a CompletedExceptionally. Transitions that touch
 * handlers hold this job's lock; AbstractJobNode.complete detaches a node without it.
 */
public abstract class JobSupport extends AbstractCoroutineContextElement implements ChildJob, ParentJob {
    public static final long STATE_OFFSET;
    private volatile Object _state;
    private volatile DisposableHandle parentHandle;
    /** The kotlinx job standing for this one, so kotlinx code running inside is cancelled with it. */
    public CompletableJob mirror;

    static {
        try {
            // The offset of _state is looked up once when the class loads; a missing field makes
            // the class fail to load with ExceptionInInitializerError.
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(JobSupport.class.getDeclaredField("_state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public JobSupport(boolean active) {
        super(JobKey.KEY);
        // An active job starts from the shared EMPTY_ACTIVE state; an inactive one gets its own
        // EmptyState(false) and stays new until start runs.
        this._state = active ? CommonUtilKt.EMPTY_ACTIVE : new EmptyState(false);
    }

    public final Object getState() {
        return this._state;
    }

    /** Links this job as a child of parent, so each cancels the other as kotlinx jobs do. */
    public final void initParentJob(Job parent) {
        // With no parent, NoOpHandle marks the link as settled, so later disposes do nothing and
        // getParent reports null.
        if (parent == null) {
            this.parentHandle = NoOpHandle.INSTANCE;
            return;
        }
        // A parent that has not started yet is started before the child is attached to it.
        parent.start();
        ChildHandle handle = parent.attachChild(this);
        this.parentHandle = handle;
        // If this job finished while it was being attached, the link is dropped at once so the
        // parent keeps no finished child.
        if (!(getState() instanceof ExpandableTarget)) {
            handle.dispose();
            this.parentHandle = NoOpHandle.INSTANCE;
        }
    }

    @Override
    public final boolean isActive() {
        Object state = getState();
        return state instanceof ExpandableTarget && ((ExpandableTarget) state).isEnabled();
    }

    public final boolean isCompleted() {
        // A cancelling or completing job is still an ExpandableTarget, so it does not count as
        // completed; only a final value or a CompletedExceptionally does.
        return !(getState() instanceof ExpandableTarget);
    }

    @Override
    public final boolean start() {
        synchronized (this) {
            Object state = getState();
            // Both new forms are handled. An EmptyState(false) becomes the shared active one, and
            // an unstarted IncompleteState is copied with started set, keeping its handler list,
            // root cause and completing flag.
            if (state instanceof EmptyState && !((EmptyState) state).active) {
                this._state = CommonUtilKt.EMPTY_ACTIVE;
            } else if (state instanceof IncompleteState && !((IncompleteState) state).started) {
                IncompleteState incomplete = (IncompleteState) state;
                this._state = new IncompleteState(incomplete.list, true, incomplete.rootCause, incomplete.completing);
            } else {
                // A job that is already started, cancelling or finished is left unchanged, and
                // onStart does not run.
                return false;
            }
        }
        // onStart runs outside the lock, so it may call back into this job.
        onStart();
        return true;
    }

    /** Makes mirror, a kotlinx child of kotlinxParent; cancelling either one cancels the other. */
    public final CompletableJob mirrorOf(Job kotlinxParent) {
        CompletableJob job = JobKt.Job(kotlinxParent);
        this.mirror = job;
        // The handler fires when the mirror starts cancelling, and a non-null cause cancels this
        // job too. When finish itself cancelled the mirror, the re-entrant finish returns true at
        // once because this job is already cancelling.
        job.invokeOnCompletion(true, true, cause -> {
            if (cause != null) {
                finish(cause);
            }
            return Unit.INSTANCE;
        });
        return job;
    }

    /** Runs when a job created not active is started. */
    public void onStart() {
    }

    @Override
    public void cancel(CancellationException cause) {
        // A null cause is replaced by a JobCancellationException that carries cancellationMessage.
        cancelInternal(cause != null ? cause : new JobCancellationException(cancellationMessage(), null, this));
    }

    public void cancelInternal(CancellationException cause) {
        finish(cause);
    }

    /** A child's failure: true when this job took it over (a CancellationException is not one). */
    public boolean handles(Throwable cause) {
        // A CancellationException from a child is accepted without cancelling this job. Any other
        // failure cancels this job, and handlesException then decides whether the failure counts
        // as taken over.
        return cause instanceof CancellationException || (finish(cause) && handlesException());
    }

    public final boolean cancelFromChild(Throwable cause) {
        return handles(cause);
    }

    /** The parent was cancelled: this job is cancelled with the parent's cause. */
    @Override
    public final void parentCancelled(ParentJob parent) {
        finish(parent.getChildJobCancellationCause());
    }

    @Override
    public final CancellationException getChildJobCancellationCause() {
        Object state = getState();
        // The cause is the root cause while cancelling, or the failure of a finished job; it is
        // null while the job is active or after a normal completion.
        Throwable cause = state instanceof IncompleteState ? ((IncompleteState) state).rootCause
                : state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
        // Causes that are not CancellationExceptions, null included, are wrapped. For example, a
        // job that failed with an IOException hands its children a JobCancellationException whose
        // cause is that IOException.
        return cause instanceof CancellationException ? (CancellationException) cause
                : new JobCancellationException("Parent job is " + this, cause, this);
    }

    /** Jobs without a body (RootJob) complete as soon as they are cancelled. */
    public boolean onCancelComplete() {
        return false;
    }

    public boolean handlesException() {
        return true;
    }

    /**
     * Starts cancelling with cause (kotlinx cancelImpl); false when the job already completed.
     */
    public final boolean finish(Object cause) {
        // A cause that is not a Throwable, null included, becomes a default
        // JobCancellationException.
        Throwable rootCause = cause instanceof Throwable ? (Throwable) cause : new JobCancellationException(cancellationMessage(), null, this);
        IncompleteState cancelling;
        synchronized (this) {
            Object state = getState();
            // A completed job cannot be cancelled again, so false is returned.
            if (!(state instanceof ExpandableTarget)) {
                return false;
            }
            // A second cancellation keeps the first root cause and runs no handlers again.
            if (state instanceof IncompleteState && ((IncompleteState) state).isCancelling()) {
                return true;
            }
            // An EmptyState has no handlers, so a fresh empty list is used. The copy is marked
            // started and keeps the completing flag, so a job cancelled while it waits for
            // children stays completing.
            TrueSingleton list = state instanceof IncompleteState ? ((IncompleteState) state).list : new TrueSingleton();
            boolean completing = state instanceof IncompleteState && ((IncompleteState) state).completing;
            cancelling = new IncompleteState(list, true, rootCause, completing);
            this._state = cancelling;
        }
        // Handlers, then the parent, then mirror are called, all after the lock is released.
        notifyHandlers(cancelling.list, rootCause, true);
        cancelParent(rootCause);
        if (this.mirror != null) {
            this.mirror.cancel(getChildJobCancellationCause());
        }
        // A job without a body completes right away with the root cause, unless a completion is
        // already under way.
        if (onCancelComplete() && !cancelling.completing) {
            makeCompletingOnce(new CompletedExceptionally(rootCause, false));
        }
        return true;
    }

    private boolean cancelParent(Throwable cause) {
        // Scoped jobs report to their caller, so the parent is never told.
        if (isHandled()) {
            return true;
        }
        DisposableHandle parent = this.parentHandle;
        // A plain cancellation is a normal way for a child to end and is not reported to the
        // parent; true means nothing more is needed.
        if (cause instanceof CancellationException) {
            return true;
        }
        // Only a failure with a live parent link can be taken over by the parent. With no parent
        // or a disposed link the result is false, and the caller then deals with the failure
        // itself.
        return parent instanceof ChildHandle && ((ChildHandle) parent).childCancelled(cause);
    }

    /** Scoped coroutines hand their failure to the caller, not to a parent. */
    public boolean isHandled() {
        return false;
    }

    @Override
    public final CancellationException getCancellationException() {
        Object state = getState();
        Throwable cause;
        if (state instanceof IncompleteState && ((IncompleteState) state).isCancelling()) {
            cause = ((IncompleteState) state).rootCause;
        } else if (state instanceof ExpandableTarget) {
            // Asking a job that is running and not cancelling for its cancellation cause is an
            // error.
            throw new IllegalStateException("Job is still new or active: " + this);
        } else if (state instanceof CompletedExceptionally) {
            cause = ((CompletedExceptionally) state).cause;
        } else {
            // After a normal completion, a fresh exception names the job through nameString.
            return new JobCancellationException(nameString() + " has completed normally", null, this);
        }
        // A failure that is not a cancellation is wrapped, so callers always receive a
        // CancellationException.
        return cause instanceof CancellationException ? (CancellationException) cause : new JobCancellationException(cancellationMessage(), cause, this);
    }

    public String cancellationMessage() {
        return "Job was cancelled";
    }

    /**
     * Completes with proposed unless already completing; waits for live children first.
     */
    public final Object makeCompletingOnce(Object proposed) {
        // tryMakeCompleting compares the state read here with the state under its lock. If another
        // thread changed it in between, COMPLETING_RETRY makes the loop read the state again.
        while (true) {
            Object result = tryMakeCompleting(getState(), proposed);
            if (result == CommonUtilKt.COMPLETING_ALREADY) {
                // A second completion attempt is an error, and the failure proposed with it is
                // attached as the cause.
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposed,
                        proposed instanceof CompletedExceptionally ? ((CompletedExceptionally) proposed).cause : null);
            }
            // The result is either the final state or COMPLETING_WAITING_CHILDREN when a child is
            // still running.
            if (result != CommonUtilKt.COMPLETING_RETRY) {
                return result;
            }
        }
    }

    public final Object tryMakeCompleting(Object expected, Object proposed) {
        Throwable failure = proposed instanceof CompletedExceptionally ? ((CompletedExceptionally) proposed).cause : null;
        IncompleteState finishing;
        boolean startsCancelling;
        synchronized (this) {
            Object state = getState();
            // A finished job, or one already completing, turns the attempt away, so only one
            // completion goes ahead.
            if (!(state instanceof ExpandableTarget) || (state instanceof IncompleteState && ((IncompleteState) state).completing)) {
                return CommonUtilKt.COMPLETING_ALREADY;
            }
            if (state != expected) {
                return CommonUtilKt.COMPLETING_RETRY;
            }
            IncompleteState incomplete = state instanceof IncompleteState ? (IncompleteState) state : null;
            Throwable rootCause = incomplete != null ? incomplete.rootCause : null;
            // The completing state keeps an earlier root cause over the proposed failure. For
            // example, a job cancelled with c whose body then fails with e keeps c as its root
            // cause.
            finishing = new IncompleteState(incomplete != null ? incomplete.list : new TrueSingleton(), true, rootCause != null ? rootCause : failure, true);
            this._state = finishing;
            // proposedState holds the value until finalizeFinishing runs, which may be later, from
            // a ChildDoneListener.
            this.proposedState = proposed;
            // Only a failure with no earlier cancellation starts cancelling here, because an
            // already cancelling job has notified its handlers and parent.
            startsCancelling = rootCause == null && failure != null;
        }
        if (startsCancelling) {
            // A failure that was not a cancellation starts cancelling now.
            notifyHandlers(finishing.list, failure, true);
            cancelParent(failure);
        }
        return continueCompleting(finishing);
    }

    private Object proposedState;

    /** Finishes once no child is still running; otherwise waits for the next live child. */
    private Object continueCompleting(IncompleteState finishing) {
        // Each call scans from the head of the list. The first child not yet completed gets a
        // listener, and the scan starts over when that child completes.
        for (ParentState node = finishing.list.getNextNode(); node != finishing.list; node = node.getNextNode()) {
            if (node instanceof ChildCancelHandler) {
                Job child = ((ChildCancelHandler) node).parentJob2;
                if (!child.isCompleted()) {
                    // With cancellingOnly false the listener waits for the child's full
                    // completion, not just the start of its cancellation.
                    child.invokeOnCompletion(false, true, new ChildDoneListener(this, finishing));
                    return CommonUtilKt.COMPLETING_WAITING_CHILDREN;
                }
            }
        }
        return finalizeFinishing(finishing);
    }

    private Object finalizeFinishing(IncompleteState finishing) {
        Object proposed = this.proposedState;
        Object finalState;
        if (finishing.rootCause != null) {
            // With a root cause, the job ends exceptionally even when a plain value was proposed.
            // For example, a job cancelled with c whose body returns 5 ends as
            // CompletedExceptionally(c); a proposed CompletedExceptionally is reused only when it
            // carries that same cause.
            finalState = proposed instanceof CompletedExceptionally && ((CompletedExceptionally) proposed).cause == finishing.rootCause
                    ? proposed : new CompletedExceptionally(finishing.rootCause, false);
        } else if (proposed instanceof ExpandableTarget) {
            // A proposed value that is itself an ExpandableTarget is boxed, so isCompleted and the
            // other state checks do not take the finished job for a running one.
            ShapeHolder box = new ShapeHolder();
            box.shape = (ExpandableTarget) proposed;
            finalState = box;
        } else {
            finalState = proposed;
        }
        synchronized (this) {
            this._state = finalState;
        }
        Throwable cause = finalState instanceof CompletedExceptionally ? ((CompletedExceptionally) finalState).cause : null;
        // A failure that is not a cancellation and that no parent took over goes to
        // handleException and is marked handled.
        if (cause != null && !(cause instanceof CancellationException) && !cancelParent(cause)) {
            handleException(cause);
            ((CompletedExceptionally) finalState).makeHandled();
        }
        // The parent link is disposed so the parent stops tracking this finished child.
        DisposableHandle parent = this.parentHandle;
        if (parent != null) {
            parent.dispose();
            this.parentHandle = NoOpHandle.INSTANCE;
        }
        // The mirror ends with the same outcome: it completes normally when there is no failure,
        // and otherwise completes exceptionally with the cause.
        if (this.mirror != null) {
            if (cause == null) {
                this.mirror.complete();
            } else {
                this.mirror.completeExceptionally(cause);
            }
        }
        // The completion-stage handlers run last, with a null cause after a normal completion.
        notifyHandlers(finishing.list, cause, false);
        onCompletionInternal(finalState);
        return finalState;
    }

    private static void notifyHandlers(TrueSingleton list, Throwable cause, boolean cancelling) {
        // Matching nodes are collected first, so handlers that add or remove nodes do not disturb
        // the walk through the list.
        ArrayList nodes = new ArrayList();
        for (ParentState node = list.getNextNode(); node != list; node = node.getNextNode()) {
            AbstractJobNode jobNode = (AbstractJobNode) node;
            if (jobNode.isCancelling() == cancelling) {
                nodes.add(jobNode);
            }
        }
        Throwable failure = null;
        for (Object node : nodes) {
            try {
                ((AbstractJobNode) node).onFailure(cause);
            } catch (Throwable th) {
                // Every handler runs even if one of them throws. The first failure is kept,
                // wrapped with the node's description, and thrown after all handlers have run.
                if (failure == null) {
                    failure = new RuntimeException("Exception in completion handler " + node, th);
                }
            }
        }
        if (failure != null) {
            throw (RuntimeException) failure;
        }
    }

    /** Called when the job has failed and no parent took over the failure. */
    public void handleException(Throwable exception) {
    }

    public void onCompletionInternal(Object state) {
    }

    /** The state a coroutine finished with, handed on from resumeWith. */
    public void afterResume(Object state) {
        afterCompletion(state);
    }

    public void afterCompletion(Object state) {
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean cancellingOnly, boolean immediate, Function1 handler) {
        AbstractJobNode node;
        // cancellingOnly chooses OnceCompletionHandler and otherwise CompletionHandlerNode;
        // notifyHandlers later picks which nodes to run by their isCancelling.
        if (cancellingOnly) {
            OnceCompletionHandler once = new OnceCompletionHandler();
            once.handler = handler;
            node = once;
        } else {
            CompletionHandlerNode always = new CompletionHandlerNode();
            always.handler = handler;
            node = always;
        }
        // The node itself is the returned handle, unless it ran at once, in which case NoOpHandle
        // is returned.
        return addNode(node, immediate);
    }

    /** Registers a ready-made node (kotlinx invokeOnCompletionInternal). */
    public final DisposableHandle subscribe(boolean immediate, AbstractJobNode node) {
        return addNode(node, immediate);
    }

    @Override
    public final DisposableHandle invokeOnCompletion(Function1 handler) {
        return invokeOnCompletion(false, true, handler);
    }

    /** Adds node to the handlers, or runs it now (if immediate) when the job is past its stage. */
    private DisposableHandle addNode(AbstractJobNode node, boolean immediate) {
        // The job is set before the lock is taken, so the node can reach its job even when it runs
        // immediately.
        node.parentJob = this;
        Throwable cause;
        synchronized (this) {
            Object state = getState();
            if (state instanceof ExpandableTarget) {
                IncompleteState incomplete = state instanceof IncompleteState ? (IncompleteState) state : null;
                // A node is appended while the job is new or active, or while it is cancelling if
                // the node is not a cancelling-stage node. A cancelling-stage node that arrives
                // after cancellation began is too late for the list.
                if (incomplete == null || !incomplete.isCancelling() || !node.isCancelling()) {
                    if (incomplete == null) {
                        // For the first node, the EmptyState is replaced by an IncompleteState
                        // with a fresh list and the same active flag.
                        incomplete = new IncompleteState(new TrueSingleton(), ((EmptyState) state).active, null, false);
                        this._state = incomplete;
                    }
                    incomplete.list.addLast(node);
                    return node;
                }
                // A cancelling-stage node that arrives too late is given the root cause.
                cause = incomplete.rootCause;
            } else {
                // For a finished job the cause is its failure, or null after a normal completion.
                cause = state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
            }
        }
        // Without immediate, a node that arrives too late is dropped without running.
        if (immediate) {
            node.onFailure(cause);
        }
        return NoOpHandle.INSTANCE;
    }

    @Override
    public final ChildHandle attachChild(ChildJob child) {
        ChildCancelHandler node = new ChildCancelHandler();
        node.parentJob2 = child;
        // Because immediate is true, a child attached after this job started cancelling or
        // finished has its node run at once with the cause.
        addNode(node, true);
        return node;
    }

    @Override
    public final Object join(Continuation continuation) {
        // A finished job lets join return at once without suspending.
        if (isCompleted()) {
            return Unit.INSTANCE;
        }
        // Cancellable: the joining coroutine's cancellation ends the wait and drops the handler.
        CancellableContinuation resumed = new CancellableContinuation(IntrinsicsKt.intercepted(continuation), 1);
        resumed.disposeOnCancellation(invokeOnCompletion(false, true, cause -> {
            resumed.resumeWith(Unit.INSTANCE);
            return Unit.INSTANCE;
        }));
        // The continuation's getResult is what join returns to its caller.
        return resumed.getResult();
    }

    @Override
    public final Job getParent() {
        DisposableHandle parent = this.parentHandle;
        // The result is null when there was no parent, or once the link was disposed on
        // completion.
        return parent instanceof ChildHandle ? ((ChildHandle) parent).getParent() : null;
    }

    @Override
    public final boolean isCancelled() {
        Object state = getState();
        // A job counts as cancelled from the moment finish marks it, before it completes, and it
        // stays so after an exceptional end.
        return state instanceof CompletedExceptionally || (state instanceof IncompleteState && ((IncompleteState) state).isCancelling());
    }

    @Override
    public final Sequence getChildren() {
        ArrayList children = new ArrayList();
        Object state = getState();
        // Only an IncompleteState holds a list, so a new, empty or finished job reports no
        // children.
        if (state instanceof IncompleteState) {
            TrueSingleton list = ((IncompleteState) state).list;
            for (ParentState node = list.getNextNode(); node != list; node = node.getNextNode()) {
                if (node instanceof ChildCancelHandler) {
                    children.add(((ChildCancelHandler) node).parentJob2);
                }
            }
        }
        // The children are copied at the time of the call, so the sequence does not follow later
        // attaches.
        return CollectionsKt.asSequence(children);
    }

    /** Joining inside a select clause is not offered by this job. */
    @Override
    public final SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("onJoin is not supported by " + this);
    }

    @Override
    public final Job plus(Job other) {
        return other;
    }

    public String nameString() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        Object state = getState();
        String stateString;
        if (state instanceof IncompleteState) {
            IncompleteState incomplete = (IncompleteState) state;
            // Cancelling takes precedence over Completing; for example, a job cancelled while it
            // waits for children prints Cancelling.
            stateString = incomplete.isCancelling() ? "Cancelling" : incomplete.completing ? "Completing" : incomplete.started ? "Active" : "New";
        } else if (state instanceof ExpandableTarget) {
            stateString = ((ExpandableTarget) state).isEnabled() ? "Active" : "New";
        } else {
            // Every exceptional end prints Cancelled, failures included.
            stateString = state instanceof CompletedExceptionally ? "Cancelled" : "Completed";
        }
        return nameString() + '{' + stateString + "}@" + CoroutineUtilKt.hexIdentity(this);
    }

    /** Resumes a parent's completion when the child it waited for completes. */
    static final class ChildDoneListener implements Function1 {
        private final JobSupport parent;
        private final IncompleteState finishing;

        ChildDoneListener(JobSupport parent, IncompleteState finishing) {
            this.parent = parent;
            this.finishing = finishing;
        }

        @Override
        public final Object invoke(Object cause) {
            // A cancellation while waiting replaced the finishing state: go on with the current one.
            Object state = this.parent.getState();
            // If the state is no longer an IncompleteState, the finishing state captured when the
            // listener was made is used instead.
            Object finalState = this.parent.continueCompleting(state instanceof IncompleteState ? (IncompleteState) state : this.finishing);
            // While another child is still running, continueCompleting has registered a new
            // listener, and afterCompletion waits for that listener.
            if (finalState != CommonUtilKt.COMPLETING_WAITING_CHILDREN) {
                this.parent.afterCompletion(finalState);
            }
            return Unit.INSTANCE;
        }
    }
}
