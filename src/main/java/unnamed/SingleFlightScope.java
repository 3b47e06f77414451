/*
 * Lookup scope bound to one class loader that turns method references into lookup results, and
 * binding handles into reflective members, until it is closed. One lock guards the state, the
 * active count and the maps; state goes from 1 (open) to 3 (closed), passing through 2 while calls
 * are still active, and the last release finishes that move. lookup answers from cacheEntries when
 * it can; otherwise it snapshots the loader, id and member cache under the lock, asks the
 * single-flight cache outside it, and turns failures into LookupResults with a kind and a reason.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class SingleFlightScope implements AutoCloseable {
    public Object lock;
    /**
     * Level 2 makes resolveMember call setAccessible(true); create sets 1.
     */
    public int accessLevel;
    public short capacity;
    public ClassLoader classLoader;
    // 1 = open, 2 = closing while members are in use, 3 = closed
    public int state;
    /**
     * A random UUID; a handle or snapshot carrying a different id is treated as stale.
     */
    public String scopeId;
    public long epoch;
    /**
     * Counts callers that passed the open check and have not yet called release; close can reach
     * state 3 only when it is zero.
     */
    public int activeCount;
    /**
     * Access-ordered, so each get moves an entry to the end, leaving least recently used entries
     * first.
     */
    public LinkedHashMap cacheEntries;
    public HashMap bindingsById;
    public HashMap bindingsByName;
    public MemberLookup cache;
    public SingleFlightCache singleFlight;

    /**
     * Builds a result with no members whose report holds the reason str and is labelled
     * "java-visible:<title>:<mode name>".
     */
    public static LookupResult failedResult(MethodReference methodReference, ResolutionKind resolutionKind, String str) {
        InspectionOptions inspectionOptions = new InspectionOptions("java-visible:" + methodReference.title + ":" + ObjectUtils.modeName(methodReference.flags), false, 0, str);
        List emptyList = Collections.EMPTY_LIST;
        return new LookupResult(resolutionKind, emptyList, new ResolutionReport(methodReference.toDescriptor(), methodReference.matchMode, resolutionKind, inspectionOptions, emptyList, str));
    }

    /**
     * Instances should come from here, because the implicit constructor leaves the lock, maps and
     * caches null.
     */
    public static SingleFlightScope create(ClassLoader classLoader) {
        SingleFlightScope scope = new SingleFlightScope();
        scope.lock = new Object();
        scope.state = 1;
        scope.scopeId = UUID.randomUUID().toString();
        scope.epoch = 1L;
        scope.cacheEntries = new LinkedHashMap<>(16, 0.75F, true);
        scope.bindingsById = new HashMap<>();
        scope.bindingsByName = new HashMap<>();
        scope.classLoader = classLoader;
        scope.accessLevel = 1;
        scope.capacity = 4096;
        MemberLookup lookup = new MemberLookup();
        lookup.memberCache = new LinkedHashMap<>(16, 0.75F, true);
        lookup.hitCount = new AtomicLong();
        lookup.missCount = new AtomicLong();
        lookup.evictionCount = new AtomicLong();
        lookup.capacity = 4096;
        VarHandle.storeStoreFence();
        scope.cache = lookup;
        // The single-flight capacity is the smaller of 4096 and 256, i.e. 256, so the check below
        // passes.
        int min = Math.min(4096, 256);
        SingleFlightCache flights = new SingleFlightCache();
        flights.cache = new HashMap<>();
        flights.waiters = new HashMap<>();
        if (min >= 1) {
            flights.capacity = min;
            VarHandle.storeStoreFence();
            scope.singleFlight = flights;
            VarHandle.storeStoreFence();
            return scope;
        }
        Errors.throwInvalidArgument("capacity");
        return null;
    }

    public final boolean isCurrent(ScopeSnapshot snapshot) {
        return state == 1 && scopeId.equals((String) snapshot.scopeId);
    }

    /**
     * Validation and the active count increment happen under the lock, so close cannot reach state
     * 3 while setAccessible runs; release in finally undoes the count on every path.
     */
    public final Member resolveMember(BindingHandle handle) {
        try {
            Member member;
            synchronized (lock) {
                if (state != 1 || !scopeId.equals(handle.key)) {
                    throw new StaleBindingException("scope identity or epoch is stale");
                }
                Binding binding = (Binding) bindingsById.get(handle.timestamp);
                if (binding == null) {
                    throw new StaleBindingException("binding no longer exists");
                }
                if (!handle.value.equals(binding.descriptor)) {
                    throw new StaleBindingException("binding descriptor mismatch");
                }
                activeCount++;
                member = binding.member;
            }
            try {
                if (accessLevel == 2) {
                    try {
                        ((AccessibleObject) member).setAccessible(true);
                    } catch (RuntimeException e) {
                        // A RuntimeException from setAccessible is wrapped in a checked
                        // IllegalAccessException, which sneakyThrow lets escape undeclared.
                        Throwable failure = new IllegalAccessException("public access suppression rejected: " + member.getName());
                        failure.initCause(e);
                        throw failure;
                    }
                }
            } finally {
                release();
            }
            return member;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only the first call on an open scope does anything; state becomes 3 at once when no call is
     * active and otherwise stays 2 until the last release. The member cache's monitor is taken
     * inside the scope lock, while the single-flight cache is locked only after the scope lock is
     * released.
     */
    @Override
    public final void close() {
        SingleFlightCache singleFlightCache;
        synchronized (lock) {
            if (state != 1) {
                return;
            }
            state = 2;
            classLoader = null;
            cacheEntries.clear();
            bindingsById.clear();
            bindingsByName.clear();
            MemberLookup lookup = this.cache;
            synchronized (lookup) {
                lookup.memberCache.clear();
            }
            singleFlightCache = this.singleFlight;
            if (activeCount == 0) {
                state = 3;
            }
        }
        synchronized (singleFlightCache) {
            singleFlightCache.closed = true;
            for (ThreadFuturePair pair : (Collection<ThreadFuturePair>) ((HashMap) singleFlightCache.cache).values()) {
                // lookup maps a CancellationException from getOrCompute to STALE with reason
                // "scope_invalidated".
                pair.future.completeExceptionally(new CancellationException("scope closed"));
            }
            ((HashMap) singleFlightCache.cache).clear();
            ((HashMap) singleFlightCache.waiters).clear();
        }
    }

    /**
     * Each call must pair with an earlier increment; the last release while closing moves state to
     * 3 and clears the member cache once more.
     */
    public final void release() {
        synchronized (lock) {
            if (--activeCount == 0 && state == 2) {
                state = 3;
                MemberLookup lookup = this.cache;
                synchronized (lookup) {
                    lookup.memberCache.clear();
                }
            }
        }
    }

    /**
     * The closed, interrupted and cached cases return under the lock without touching the active
     * count, so only the path past them is balanced by the final release; isInterrupted leaves the
     * interrupt flag set.
     */
    public final LookupResult lookup(MethodReference reference) {
        SingleFlightCache flights;
        ScopeSnapshot snapshot;
        synchronized (lock) {
            if (state != 1) {
                return failedResult(reference, ResolutionKind.STALE, "scope_closed");
            }
            if (Thread.currentThread().isInterrupted()) {
                return failedResult(reference, ResolutionKind.CANCELLED, "interrupted");
            }
            LookupResult cached = (LookupResult) cacheEntries.get(reference);
            if (cached != null) {
                return cached;
            }
            activeCount++;
            ClassLoader loader = this.classLoader;
            String id = this.scopeId;
            MemberLookup lookup = this.cache;
            flights = this.singleFlight;
            snapshot = new ScopeSnapshot();
            snapshot.classLoader = loader;
            snapshot.scopeId = id;
            snapshot.memberLookup = lookup;
            VarHandle.storeStoreFence();
        }
        try {
            // Runs without the scope lock, so other threads can use the scope meanwhile.
            return (LookupResult) flights.getOrCompute(reference, new BindingResolver(this, reference, snapshot));
        } catch (InterruptedException e) {
            // Catching the exception cleared the interrupt flag, so it is set again for the
            // caller.
            Thread.currentThread().interrupt();
            return failedResult(reference, ResolutionKind.CANCELLED, "wait_interrupted");
        } catch (TimeoutException e) {
            return failedResult(reference, ResolutionKind.PARTIAL, "single_flight_timeout");
        } catch (CancellationException e) {
            return failedResult(reference, ResolutionKind.STALE, "scope_invalidated");
        } catch (RejectedExecutionException e) {
            return failedResult(reference, ResolutionKind.PARTIAL, "single_flight_capacity");
        } catch (IllegalStateException e) {
            // Any other IllegalStateException propagates unchanged.
            if (!"recursive or cyclic query".equals(e.getMessage())) {
                throw e;
            }
            return failedResult(reference, ResolutionKind.PARTIAL, "recursive_or_cyclic_query");
        } finally {
            release();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
