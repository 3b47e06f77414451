/*
 * Resolves a MethodReference against a class by reflection and wraps the outcome in a
 * LookupResult. findMembers first checks memberCache under this object's lock. On a miss it scans
 * the declared fields, methods or constructors of the owner and, unless limited, of each
 * superclass, keeping each member that matches. The list found is cached per reference, empty
 * lists included, and the oldest entry is dropped past capacity. Hit, miss and eviction counts are
 * kept in atomic counters. failureResult builds a result with no members for callers that could
 * not look anything up.
 */
package unnamed;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Finds the members a MethodReference names, by reflection, with an LRU cache of what each
 * reference found.
 */
public final class MemberLookup {
    /**
     * Eviction removes the first key in iteration order.
     */
    public LinkedHashMap memberCache;
    public AtomicLong hitCount;
    public AtomicLong missCount;
    public AtomicLong evictionCount;
    public int capacity;
    public final AtomicLong queryCount = new AtomicLong();

    public static LookupResult failureResult(ResolutionKind kind, MethodReference reference, String message, Throwable cause) {
        String text = cause != null ? message + ": " + cause : message;
        // The cause, when given, is appended to the message, and the options record the lookup as
        // failed with zero members.
        return new LookupResult(kind, Collections.EMPTY_LIST, new InspectionOptions("java-visible:" + reference.title, false, 0, text), text);
    }

    /**
     * The members of owner that match: the name (subtitle) when given, and the parameter types or,
     * without them, the parameter count (index) when not negative. Inherited members count too,
     * except with flags 1 (declared only) and for constructors. Match mode 4 keeps every match,
     * any other mode the first.
     */
    public final LookupResult findMembers(MethodReference reference, Class owner) {
        List found;
        // Only cache reads and writes hold the lock. Two threads missing the same reference both
        // scan, and the later put replaces the earlier list.
        synchronized (this) {
            found = (List) memberCache.get(reference);
        }
        if (found != null) {
            hitCount.incrementAndGet();
        } else {
            missCount.incrementAndGet();
            found = new ArrayList();
            // With flag 1 or for constructors the loop stops after owner; otherwise it climbs
            // until getSuperclass gives null. Owner's members come first, so first-match mode
            // prefers the subclass.
            for (Class type = owner; type != null; type = reference.flags == 1 || reference.kind == MemberKind.CONSTRUCTOR ? null : type.getSuperclass()) {
                Member[] members = reference.kind == MemberKind.FIELD ? type.getDeclaredFields()
                        : reference.kind == MemberKind.CONSTRUCTOR ? type.getDeclaredConstructors() : type.getDeclaredMethods();
                for (Member member : members) {
                    if (matches(reference, member)) {
                        HookMember hookMember = new HookMember();
                        hookMember.member = member;
                        hookMember.descriptor = new MemberSignature(member).signature;
                        found.add(hookMember);
                    }
                }
            }
            synchronized (this) {
                memberCache.put(reference, found);
                // Each put adds at most one entry, so removing one eldest key brings the size back
                // to capacity.
                if (memberCache.size() > capacity) {
                    Iterator eldest = memberCache.keySet().iterator();
                    eldest.next();
                    eldest.remove();
                    evictionCount.incrementAndGet();
                }
            }
        }
        // The options mark the lookup itself as run, even when nothing matched.
        InspectionOptions options = new InspectionOptions("java-visible:" + reference.title, true, found.size(), null);
        if (found.isEmpty()) {
            // An empty list is cached as well, so a repeated lookup returns NOT_FOUND without
            // scanning again.
            return new LookupResult(ResolutionKind.NOT_FOUND, found, options, "member_not_found");
        }
        if (reference.matchMode == 4) {
            return new LookupResult(ResolutionKind.ALL_MATCHES, found, options, null);
        }
        // If owner declares A and its superclass B, both matching, the result holds only A as a
        // one-element view of the cached list.
        return new LookupResult(ResolutionKind.RESOLVED, found.subList(0, 1), options, null);
    }

    private static boolean matches(MethodReference reference, Member member) {
        // Constructors have no name to check, and a null subtitle accepts any name.
        if (reference.subtitle != null && reference.kind != MemberKind.CONSTRUCTOR && !member.getName().equals(reference.subtitle)) {
            return false;
        }
        Class[] parameters = new MemberSignature(member).parameterTypes;
        // Given parameter types must match exactly and in order, and they take precedence over the
        // count in index.
        if (reference.paramTypes != null) {
            return Arrays.equals(parameters, reference.paramTypes);
        }
        // Index 2 accepts m(int, String) but not m(int). A negative index or a field passes the
        // count check.
        return reference.index < 0 || reference.kind == MemberKind.FIELD || parameters.length == reference.index;
    }
}
