/*
 * Tracks views registered on the main thread under long keys, each with its parent group, label,
 * callbacks and a state to release, and tears them down one at a time or all at once. Disposing a
 * view first disposes every entry whose parent group is that view, then removes its own entry,
 * tidies the frame scheduler's key queues and runs the view's callbacks. close() marks the session
 * disposed, closes the scheduler, disposes the remaining entries walking their keys backward and
 * runs the pending callbacks. Teardown keeps going past failures, collecting every throwable and
 * rethrowing them together at the end.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ViewSessionManager implements AutoCloseable {
    public ProfileInstallerCallback ownerHost;
    public long sessionId;
    public LifecycleState state;
    /**
     * Set by close() and checked by assertActive alongside state.
     */
    public AtomicBoolean closed;
    public FrameScheduler sessionState;
    /**
     * Insertion-ordered map from Long key to ChildViewInfo, the registry that both disposal paths
     * look up and shrink.
     */
    public LinkedHashMap entries;
    /**
     * Maps each parent ViewGroup to the set of label keys of the views under it; a set is dropped
     * once it is emptied.
     */
    public IdentityHashMap viewToTags;
    public IdentityHashMap viewToChildren;
    /**
     * Run by close() after all views are disposed.
     */
    public ArrayList pendingCallbacks;
    /**
     * Incremented on the first close() only, since later calls return early.
     */
    public LongCounter closer;

    /**
     * disposeView, close and assertActive all start here, and the maps they touch are
     * unsynchronized collections.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Errors.throwIllegalState("UI operation requires the main thread");
        }
    }

    /**
     * The list is cleared before any callback runs, so callbacks added during the run stay for a
     * later call. Every callback runs even if others throw, walking backward over a snapshot
     * through the delegate's previous(), and the collected errors are thrown together at the end.
     */
    public static void runAll(List callbacks) {
        ReversedList snapshot = CollectionUtils.reversedView(CollectionUtils.snapshot(callbacks));
        callbacks.clear();
        ArrayList error = new ArrayList();
        ListIterator iterator = snapshot.listIterator(0);

        while (true) {
            ReversedListIterator reversedIterator = (ReversedListIterator) iterator;
            if (!reversedIterator.delegate.hasPrevious()) {
                rethrowAll(error);
                return;
            }

            kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) reversedIterator.delegate.previous();

            try {
                callback.invoke();
            } catch (Throwable throwable) {
                error.add(throwable);
            }
        }
    }

    // Throws the first error with the remaining ones attached as suppressed
    public static void rethrowAll(ArrayList errors) {
        if (!errors.isEmpty()) {
            Throwable first = (Throwable) CollectionUtils.firstOf(errors);

            Iterator rest = CollectionUtils.tail(errors).iterator();
            while (rest.hasNext()) {
                first.addSuppressed((Throwable) rest.next());
            }

            // sneakyThrow never returns, so the outer throw only satisfies the compiler. An empty
            // list throws nothing.
            throw sneakyThrow(first);
        }
    }

    public final void disposeView(BackdropHolder handle) {
        LinkedHashMap entries = this.entries;
        long key = handle.key;
        assertMainThread();
        // A handle made by another manager is rejected before any map is touched.
        if ((ViewSessionManager) handle.owner != this) {
            Errors.throwIllegalState("Check failed.");
            return;
        }

        ChildViewInfo info = (ChildViewInfo) entries.get(key);
        // An unknown key returns quietly, so disposing the same key twice is a no-op.
        if (info == null) {
            return;
        }

        View thisView = info.view;
        LinkedHashMap childEntries = new LinkedHashMap();

        // Children are the entries whose parent group is exactly this view; grandchildren are
        // reached through the recursion.
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (((ChildViewInfo) entry.getValue()).parentGroup == thisView) {
                childEntries.put(entry.getKey(), entry.getValue());
            }
        }
        // Keys are snapshotted because each recursive call removes entries from the map being
        // iterated.
        Iterable snapshot = CollectionUtils.snapshot(childEntries.keySet());
        ArrayList error = new ArrayList();

        for (Number cKey : (Iterable<Number>) snapshot) {
            long childKey = cKey.longValue();
            // Keys removed since the snapshot are skipped.
            if ((ChildViewInfo) entries.get(childKey) != null) {

                try {
                    BackdropHolder childHandle = new BackdropHolder();
                    childHandle.owner = this;
                    childHandle.key = childKey;
                    VarHandle.storeStoreFence();
                    disposeView(childHandle);
                } catch (Throwable throwable) {
                    error.add(throwable);
                }
            }
        }

        // The entry is removed only after all its children, and then its state is released.
        entries.remove(key);
        info.state.release();
        FrameScheduler sessionScheduler = this.sessionState;
        DispatchingFunction owner = sessionScheduler.owner;
        owner.invoke();
        ScheduleState schedulerState = sessionScheduler.state;
        checkPending:
        if (schedulerState != ScheduleState.CLOSED && schedulerState != ScheduleState.FAULTED) {
            for (LinkedHashMap map : (ArrayList<LinkedHashMap>) ListUtils.asList(
                    new LinkedHashMap[]{sessionScheduler.pendingKeys, sessionScheduler.keyedEntries})) {
                Iterator entryIterator = JsonUtil.asMap(map).entrySet().iterator();
                if (!entryIterator.hasNext()) {
                    continue;
                }
                Map.Entry entry = (Map.Entry) entryIterator.next();
                entry.getKey();
                if (entry.getValue() != null) {
                    Errors.throwUnexpected();
                    return;
                }
                ScheduleState currentState = sessionScheduler.state;
                if (currentState != ScheduleState.CLOSED && currentState != ScheduleState.FAULTED) {
                    try {
                        throw null;
                    } catch (Throwable throwable) {
                        throw null;
                    }
                }
                break checkPending;
            }

            // Both the pending and retry queues must be empty here, and any queued item is
            // reported as unexpected.
            for (ArrayDeque deque : (ArrayList<ArrayDeque>) ListUtils.asList(
                    new ArrayDeque[]{sessionScheduler.pendingQueue, sessionScheduler.retryQueue})) {
                Iterator queued = CollectionUtils.snapshot(deque).iterator();
                if (!queued.hasNext()) {
                    continue;
                }
                queued.next();
                Errors.throwUnexpected();
                return;
            }

            Set pendingKeySet = sessionScheduler.pendingKeys.keySet();
            LinkedHashMap keyedMap = sessionScheduler.keyedEntries;
            Set keyedKeySet;
            if (keyedMap == null || (keyedKeySet = keyedMap.keySet()) == null) {
                keyedKeySet = kotlin.collections.SetsKt.emptySet();
            }
            Iterable union = SerialDescriptorUtilsKt.union(pendingKeySet, keyedKeySet);
            ArrayList liveKeys = new ArrayList(CollectionUtils.sizeOrDefault(union, 10));

            for (Object liveKey : union) {
                liveKeys.add(liveKey);
            }

            // The active and order queues are pruned down to keys still present in pendingKeys or
            // keyedEntries.
            Set liveKeySet = CollectionUtils.toSet(liveKeys);
            ArrayDeque activeKeys = sessionScheduler.activeQueue;
            Iterator activeIterator = activeKeys.iterator();

            while (activeIterator.hasNext()) {
                if (!liveKeySet.contains(activeIterator.next())) {
                    activeIterator.remove();
                }
            }

            ArrayDeque orderKeys = sessionScheduler.orderQueue;
            if (orderKeys != null) {
                Iterator orderIterator = orderKeys.iterator();

                while (orderIterator.hasNext()) {
                    if (!liveKeySet.contains(orderIterator.next())) {
                        orderIterator.remove();
                    }
                }
            }

            owner.invoke();
            LinkedHashMap keyStates = sessionScheduler.keyedEntries;
            // Counts distinct keys across both maps as keyedEntries' size plus the pending keys
            // not in it. Example: keyed {a, b} and pending {b, c} give 2 + 1 = 3.
            int totalKeys;
            if (keyStates == null) {
                totalKeys = sessionScheduler.pendingKeys.size();
            } else {
                int explicitCount = keyStates.size();
                Set pendingFenceKeys = sessionScheduler.pendingKeys.keySet();
                int fenceOnlyCount = 0;
                if (!pendingFenceKeys.isEmpty()) {
                    Iterator pendingIterator = pendingFenceKeys.iterator();

                    while (pendingIterator.hasNext()) {
                        // The check throws if the counter wraps past Integer.MAX_VALUE.
                        if (!keyStates.containsKey(pendingIterator.next()) && ++fenceOnlyCount < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                totalKeys = explicitCount + fenceOnlyCount;
            }

            // With no keys left, the queues are checked empty once more and the scheduled frame is
            // cancelled.
            if (totalKeys == 0) {
                owner.invoke();
                Iterator pendingIterator = sessionScheduler.pendingQueue.iterator();
                if (pendingIterator.hasNext()) {
                    pendingIterator.next();
                    Errors.throwUnexpected();
                    return;
                }

                ArrayDeque retainedRetryQueue = sessionScheduler.retryQueue;
                if (retainedRetryQueue != null) {
                    Iterator retryIterator = retainedRetryQueue.iterator();
                    if (retryIterator.hasNext()) {
                        retryIterator.next();
                        Errors.throwUnexpected();
                        return;
                    }
                }

                sessionScheduler.cancelFrame();
            }
        }

        try {
            // The view's own callbacks run after the scheduler is tidied, and their errors join
            // the children's.
            runAll(info.children);
        } catch (Throwable throwable) {
            error.add(throwable);
        }

        this.viewToChildren.remove(thisView);
        ViewGroup parent = info.parentGroup;
        if (parent != null) {
            String label = info.label;
            IdentityHashMap views = this.viewToTags;
            Set tags = (Set) views.get(parent);
            if (tags != null) {
                ViewKey viewKey = new ViewKey();
                viewKey.value = label;
                VarHandle.storeStoreFence();
                tags.remove(viewKey);
                // Dropping an emptied set keeps viewToTags free of empty entries.
                if (tags.isEmpty()) {
                    views.remove(parent);
                }
            }
        }

        // Errors from child disposals and callbacks surface only after this view is fully
        // unregistered.
        rethrowAll(error);
    }

    @Override
    public final void close() {
        ProfileInstallerCallback runtime = this.ownerHost;
        LinkedHashMap entries = this.entries;
        assertMainThread();
        // A second close() returns here, so teardown runs at most once.
        if (this.state == LifecycleState.DISPOSED) {
            return;
        }

        // The flags flip before teardown, so assertActive fails for any code that runs during
        // disposal.
        this.closed.set(true);
        this.state = LifecycleState.DISPOSED;
        this.closer.increment();
        ArrayList error = new ArrayList();

        try {
            this.sessionState.close();
        } catch (Throwable throwable) {
            error.add(throwable);
        }

        // Remaining entries are disposed by walking the snapshotted keys backward; a key already
        // removed as some parent's child is skipped.
        ListIterator iterator = CollectionUtils.reversedView(CollectionUtils.snapshot(entries.keySet())).listIterator(0);
        while (true) {
            ReversedListIterator reversedIterator = (ReversedListIterator) iterator;
            if (!reversedIterator.delegate.hasPrevious()) {
                break;
            }
            Long key = (Long) reversedIterator.delegate.previous();
            if ((ChildViewInfo) entries.get(key) != null) {

                try {
                    long handleKey = key.longValue();
                    BackdropHolder handle = new BackdropHolder();
                    handle.owner = this;
                    handle.key = handleKey;
                    this.disposeView(handle);
                } catch (Throwable throwable) {
                    error.add(throwable);
                }
            }
        }

        try {
            runAll(this.pendingCallbacks);
        } catch (Throwable throwable) {
            error.add(throwable);
        }

        // The maps are cleared even when disposals failed, so nothing stays registered.
        entries.clear();
        this.viewToTags.clear();
        this.viewToChildren.clear();
        // getClass() here only throws NullPointerException when ownerHost is null.
        runtime.getClass();
        // Errors from every stage are rethrown together, but only after the maps are cleared.
        if (!error.isEmpty()) {
            Throwable first = (Throwable) CollectionUtils.firstOf(error);
            rethrowAll(error);
        }
    }

    public final void assertActive() {
        assertMainThread();
        // Active means all of these hold at once: main thread, ACTIVE lifecycle, closed flag unset
        // and scheduler ACTIVE.
        if (this.state != LifecycleState.ACTIVE || this.closed.get() || this.sessionState.state != ScheduleState.ACTIVE) {
            Errors.throwIllegalState("Session is not active");
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
