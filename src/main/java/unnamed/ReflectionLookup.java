/*
 * Finds a constructor or method on a class through a SingleFlightScope built from the class's
 * loader. The caller configures a MemberSelector, findMember looks up candidates, and the first
 * resolved candidate the selector matches is returned. Any error while creating, using or closing
 * the scope yields null. loadClass instead rethrows its error.
 */
package unnamed;

import kotlin.jdk7.AutoCloseableKt;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

public abstract class ReflectionLookup {

    // Resolution kinds whose candidates are inspected.
    public static final Set ACCEPTED_KINDS = ArrayUtils.toLinkedSet(new ResolutionKind[]{ResolutionKind.RESOLVED, ResolutionKind.ALL_MATCHES, ResolutionKind.PARTIAL});

    public static final Constructor findConstructor(Class cls, Transform init) {
        MemberSelector memberSelector = new MemberSelector();
        init.invoke(memberSelector);
        // Results that are not a Constructor, including null, produce null.
        Member fMember = findMember(cls, MemberKind.CONSTRUCTOR, 1, memberSelector);
        if (fMember instanceof Constructor) {
            return (Constructor) fMember;
        }
        return null;
    }

    public static Method findMethod(Class cls, Transform init) {
        MemberSelector memberSelector = new MemberSelector();
        init.invoke(memberSelector);
        Member fMember = findMember(cls, MemberKind.METHOD, 1, memberSelector);
        if (fMember instanceof Method) {
            return (Method) fMember;
        }
        return null;
    }

    public static final Member findMember(Class cls, MemberKind memberKind, int flags, MemberSelector memberSelector) {
        SingleFlightScope scope;
        try {
            ClassLoader classLoader = cls.getClassLoader();
            // Bootstrap classes report a null loader, so the system loader is used in their place.
            scope = SingleFlightScope.create(classLoader == null ? ClassLoader.getSystemClassLoader() : classLoader);
        } catch (Throwable th) {
            return null;
        }
        Member found = null;
        try {
            LookupResult result = scope.lookup(memberSelector.build(cls, memberKind, flags));
            // If the lookup status is not one of the accepted kinds, the candidates are skipped
            // and the result stays null.
            if (ACCEPTED_KINDS.contains(result.status)) {
                Iterator it = result.members.iterator();
                while (it.hasNext()) {
                    Member member = scope.resolveMember((BindingHandle) it.next());
                    // The first matching candidate in the result's iteration order wins.
                    if (memberSelector.matches(member)) {
                        found = member;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            try {
                // Closes the scope with the failure as the primary error. Any error from closing
                // is discarded and null is returned.
                AutoCloseableKt.closeFinally(scope, th);
            } catch (Throwable ignored) {
            }
            return null;
        }
        try {
            // If closing fails on the normal path, the found member is dropped and null is
            // returned.
            AutoCloseableKt.closeFinally(scope, null);
            return found;
        } catch (Throwable th) {
            return null;
        }
    }

    public static final Class loadClass(String str, ClassLoader classLoader) {
        try {
            // Passing false loads the class without running its static initializers.
            return Class.forName(str, false, classLoader == null ? ClassLoader.getSystemClassLoader() : classLoader);
        } catch (Throwable th) {
            // The checked error from forName leaves this method unchanged even without a throws
            // clause. The outer throw satisfies the return type.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
