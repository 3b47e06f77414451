/*
 * Batches pending work into one frame callback at a time and tears everything down on close.
 * scheduleFrame posts a callback through scope only while the state is ACTIVE, no close is under
 * way, no request is outstanding, and some keys or queued items are waiting. A fresh token object
 * marks the outstanding request, and cancelFrame clears it and unregisters the callback. close
 * invokes owner, marks the state CLOSED once, cancels the frame, and empties the queues before
 * dropping scope. A failure while posting moves the state to FAULTED (unless it is already CLOSED)
 * and runs the same cancel-and-clear cleanup.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class FrameScheduler implements AutoCloseable {
    public DispatchingFunction owner;
    public Function0 callback;
    public LinkedHashMap pendingKeys;
    public FrameDriver scope;
    public ArrayDeque pendingQueue;
    public LinkedHashMap keyedEntries;
    public ArrayDeque retryQueue;
    public ArrayDeque orderQueue;
    public ArrayDeque activeQueue;
    public FrameRegistration frameCallback;
    public Object pendingToken;
    public boolean isScheduling;
    public boolean isClosing;
    public boolean isFaulted;
    public ScheduleState state;
    public boolean keyedTurn;
    public Function0<Long> clock = System::nanoTime;

    public final void runKeyed() {
        removeOldest();
    }

    public final void removeOldest() {
        final LinkedHashMap keyedEntries = this.keyedEntries;
        keyedEntries.getClass();
        final ArrayDeque orderQueue = this.orderQueue;
        orderQueue.getClass();
        // Drains orderQueue from the front; a key with no equal entry in keyedEntries is simply
        // discarded.
        while (!orderQueue.isEmpty()) {
            final Object removeFirst = orderQueue.removeFirst();
            final Iterable keySet = keyedEntries.keySet();
            keySet.getClass();
            final Iterator iterator = keySet.iterator();
            Object match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                match.getClass();
            } while (!match.equals(removeFirst));
            if (match != null) {
                keyedEntries.remove(match).getClass();
                Errors.throwClassCast();
                return;
            }
        }
    }

    public final void cancelFrame() {
        // Clearing the token first lets a later scheduleFrame post again even if unregistering
        // fails.
        this.pendingToken = null;
        final FrameRegistration frameCallback = this.frameCallback;
        this.frameCallback = null;
        if (frameCallback != null) {
            try {
                final FrameDriver driver = frameCallback.driver;
                final StateHolder holder = frameCallback.holder;
                final FrameDispatcher tick = frameCallback.dispatcher;
                // Unregistering happens only after the main-thread check; any exception from that
                // check or from the choreographer call is swallowed, so close and cleanup still
                // proceed.
                FrameDriver.ensureMainThread();
                holder.value = null;
                driver.choreographer.removeFrameCallback(tick);
            }
            catch (final Exception ex) {
                ex.getMessage();
            }
        }
    }

    @Override
    public final void close() {
        // owner is invoked on every call, even a repeated one; only the teardown below is skipped
        // once the state is CLOSED.
        this.owner.invoke();
        if (this.state == ScheduleState.CLOSED) {
            return;
        }
        this.state = ScheduleState.CLOSED;
        try {
            this.cancelFrame();
        }
        finally {
            // Runs even if cancelFrame throws, so the queues are emptied and scope is released in
            // every case.
            this.clearAll();
            this.scope = null;
        }
    }

    /**
     * keyedEntries, retryQueue and orderQueue may be null and are then skipped; pendingKeys,
     * pendingQueue and activeQueue must be non-null.
     */
    public final void clearAll() {
        this.pendingKeys.size();
        final Iterator iterator = this.pendingQueue.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            Errors.throwClassCast();
            return;
        }
        if (this.keyedEntries != null) {
            this.keyedEntries.size();
        }
        if (this.retryQueue != null) {
            final Iterator iterator2 = this.retryQueue.iterator();
            if (iterator2.hasNext()) {
                iterator2.next().getClass();
                Errors.throwClassCast();
                return;
            }
        }
        this.pendingKeys.clear();
        this.pendingQueue.clear();
        if (this.keyedEntries != null) {
            this.keyedEntries.clear();
        }
        if (this.retryQueue != null) {
            this.retryQueue.clear();
        }
        if (this.orderQueue != null) {
            this.orderQueue.clear();
        }
        this.activeQueue.clear();
    }

    public final void scheduleFrame() {
        // All of these conditions must hold before posting; a non-null pendingToken means a
        // callback is already registered or is being registered.
        if (this.state != ScheduleState.ACTIVE || this.isClosing || this.pendingToken != null || (this.pendingKeys.isEmpty() && this.pendingQueue.isEmpty())) {
            return;
        }
        // A new identity object is made for each request; it is handed to the callback as extra
        // and compared by reference below.
        final Object pendingToken = new Object();
        this.pendingToken = pendingToken;
        this.isScheduling = true;
        try {
            final FrameDriver scope = this.scope;
            if (scope == null) {
                throw new IllegalStateException("Required value was null.");
            }
            final SwitchedCallback action = new SwitchedCallback((byte) 13);
            action.captured = this;
            action.extra = pendingToken;
            // Orders the writes to the action's fields before the action is published through
            // postFrame.
            VarHandle.storeStoreFence();
            final FrameRegistration ticket = scope.postFrame(action);
            // The ticket is kept only if no other call replaced or cleared pendingToken while
            // postFrame ran, so that cancelFrame removes the right callback later.
            if (this.pendingToken == pendingToken) {
                this.frameCallback = ticket;
            }
            else {
                // A newer request replaced this one; drop the frame callback just registered.
                final FrameDriver driver = ticket.driver;
                final StateHolder holder = ticket.holder;
                final FrameDispatcher tick = ticket.dispatcher;
                FrameDriver.ensureMainThread();
                holder.value = null;
                driver.choreographer.removeFrameCallback(tick);
            }
        }
        catch (final Throwable t) {
            try {
                t.getMessage();
                if (this.state != ScheduleState.CLOSED) {
                    this.state = ScheduleState.FAULTED;
                }
                this.cancelFrame();
                this.clearAll();
                // Errors are rethrown after cleanup; other throwables end here, leaving the state
                // FAULTED, or CLOSED if it was already closed.
                if (t instanceof Error) {
                    throw (Error) t;
                }
            }
            finally {
                this.isScheduling = false;
            }
            return;
        }
        this.isScheduling = false;
    }
}
