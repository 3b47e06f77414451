/*
 * Resolves the members for one method reference within a scope and turns each found member into a
 * binding with a numeric id that is shared across the scope. Successful results are cached. The
 * scope lock is held only around the cache and binding bookkeeping. Class loading and the member
 * search run outside the lock, so the scope is checked against the captured snapshot both before
 * and after the lookup. The result is either a failure result or a LookupResult that holds binding
 * handles plus a report.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

public final class BindingResolver implements Supplier {
    public final SingleFlightScope scope;
    public final MethodReference reference;
    public final ScopeSnapshot sentinel;

    public BindingResolver(SingleFlightScope singleFlightScope, MethodReference methodReference, ScopeSnapshot sentinelState) {
        this.scope = singleFlightScope;
        this.reference = methodReference;
        this.sentinel = sentinelState;
    }

    @Override
    public final Object get() {
        SingleFlightScope singleFlightScope = this.scope;
        MethodReference methodReference = this.reference;
        ScopeSnapshot sentinelState = this.sentinel;
        // If the snapshot is no longer current, the scope was invalidated after this resolver was
        // built, so nothing is looked up.
        synchronized (singleFlightScope.lock) {
            if (!singleFlightScope.isCurrent(sentinelState)) {
                return SingleFlightScope.failedResult(methodReference, ResolutionKind.STALE, "scope_invalidated");
            }
            // A cache hit returns the stored LookupResult object, including the binding ids it was
            // given earlier.
            LookupResult cached = (LookupResult) singleFlightScope.cacheEntries.get(methodReference);
            if (cached != null) {
                return cached;
            }
        }
        MemberLookup memberLookup = (MemberLookup) sentinelState.memberLookup;
        ClassLoader classLoader = (ClassLoader) sentinelState.classLoader;
        // The query counter is incremented even when the thread is already interrupted and no
        // search follows.
        memberLookup.queryCount.incrementAndGet();
        LookupResult lookupMembersAt;
        if (Thread.currentThread().isInterrupted()) {
            lookupMembersAt = MemberLookup.failureResult(ResolutionKind.CANCELLED, methodReference, "interrupted", null);
        } else {
            // Load and search failures become failure results rather than exceptions. A missing
            // class maps to UNAVAILABLE, a linkage error to PARTIAL and a security refusal to
            // ACCESS_DENIED.
            try {
                Class cls = methodReference.type;
                // A preset type skips loading. Otherwise the owner class is loaded by name through
                // the snapshot's class loader with initialization off, so its static initializers
                // do not run here.
                lookupMembersAt = memberLookup.findMembers(methodReference, cls == null ? Class.forName(methodReference.title, false, classLoader) : cls);
            } catch (ClassNotFoundException e) {
                lookupMembersAt = MemberLookup.failureResult(ResolutionKind.UNAVAILABLE, methodReference, "owner_type_unavailable", e);
            } catch (LinkageError e) {
                lookupMembersAt = MemberLookup.failureResult(ResolutionKind.PARTIAL, methodReference, "signature_linkage_failure", e);
            } catch (SecurityException e) {
                lookupMembersAt = MemberLookup.failureResult(ResolutionKind.ACCESS_DENIED, methodReference, "query_access_denied", e);
            }
        }
        LookupResult resolutionResult;
        synchronized (singleFlightScope.lock) {
            // The scope is checked again because it may have been invalidated while the lock was
            // released for the lookup. In that case the lookup is discarded and a stale result is
            // returned.
            if (singleFlightScope.isCurrent(sentinelState)) {
                // members that would need a new binding slot
                HashSet hashSet = new HashSet<>();
                // The set counts each distinct member once, so a member that appears twice in the
                // list needs only one slot.
                for (HookMember hookMember : (List<HookMember>) lookupMembersAt.members) {
                    if (!singleFlightScope.bindingsByName.containsKey(hookMember.member)) {
                        hashSet.add(hookMember.member);
                    }
                }
                // The capacity check is all or nothing. With capacity 3, two existing bindings and
                // two new members, 2 + 2 = 4 > 3, so the call fails and no binding is added.
                if ((long) singleFlightScope.bindingsById.size() + hashSet.size() > singleFlightScope.capacity) {
                    return SingleFlightScope.failedResult(methodReference, ResolutionKind.PARTIAL, "binding_capacity");
                }
                ArrayList arrayList = new ArrayList<>();
                ArrayList arrayList2 = new ArrayList<>();
                for (HookMember hookMember : (List<HookMember>) lookupMembersAt.members) {
                    Long l = (Long) singleFlightScope.bindingsByName.get(hookMember.member);
                    if (l == null) {
                        // Each new member takes the current epoch value, and the counter is then
                        // post-incremented. A member repeated later in the same list finds the id
                        // stored by its first occurrence.
                        l = singleFlightScope.epoch++;
                        singleFlightScope.bindingsByName.put(hookMember.member, l);
                        HashMap hashMap = singleFlightScope.bindingsById;
                        Member member = hookMember.member;
                        MemberDescriptor memberDescriptor = hookMember.descriptor;
                        Binding bindingEntry = new Binding();
                        bindingEntry.member = member;
                        bindingEntry.descriptor = memberDescriptor;
                        // The fence orders the Binding's field writes before the map insert that
                        // publishes it.
                        VarHandle.storeStoreFence();
                        hashMap.put(l, bindingEntry);
                    }
                    String str = singleFlightScope.scopeId;
                    long longValue = l;
                    MemberDescriptor memberDescriptor2 = hookMember.descriptor;
                    // Each handle pairs the scope id with the binding id and the member's
                    // descriptor, and both must be non-null.
                    BindingHandle bindingHandle = new BindingHandle();
                    Objects.requireNonNull(str);
                    bindingHandle.key = str;
                    bindingHandle.timestamp = longValue;
                    Objects.requireNonNull(memberDescriptor2);
                    bindingHandle.value = memberDescriptor2;
                    VarHandle.storeStoreFence();
                    arrayList.add(bindingHandle);
                    arrayList2.add(hookMember.descriptor);
                }
                String descriptor = methodReference.toDescriptor();
                int i = methodReference.matchMode;
                ResolutionKind resolutionKind = (ResolutionKind) lookupMembersAt.status;
                InspectionOptions inspectionOptions = (InspectionOptions) lookupMembersAt.options;
                String message = (String) lookupMembersAt.message;
                ResolutionReport jobKey = new ResolutionReport(descriptor, i, resolutionKind, inspectionOptions, arrayList2, message);
                ResolutionKind status = (ResolutionKind) lookupMembersAt.status;
                LookupResult resolutionResult2 = new LookupResult(status, arrayList, jobKey);
                // Only inspected lookups whose status is RESOLVED or ALL_MATCHES are cached.
                // Results with any other status are still returned, but they are looked up again
                // on the next call.
                if (((InspectionOptions) lookupMembersAt.options).inspected) {
                    ResolutionKind finalStatus = (ResolutionKind) lookupMembersAt.status;
                    if (finalStatus == ResolutionKind.RESOLVED || finalStatus == ResolutionKind.ALL_MATCHES) {
                        singleFlightScope.cacheEntries.put(methodReference, resolutionResult2);
                        // evict the eldest cached result once over capacity
                        if (singleFlightScope.cacheEntries.size() > singleFlightScope.capacity) {
                            // At most one entry is added per call, so removing the first key in
                            // iteration order keeps the cache at capacity.
                            LinkedHashMap resultCache = singleFlightScope.cacheEntries;
                            resultCache.remove(resultCache.keySet().iterator().next());
                        }
                    }
                }
                return resolutionResult2;
            }
            resolutionResult = SingleFlightScope.failedResult(methodReference, ResolutionKind.STALE, "scope_invalidated");
        }
        return resolutionResult;
    }
}
