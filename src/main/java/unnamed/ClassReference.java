package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReference implements io_2, w5 {
    // Maps each function interface to its arity
    public static final Map primitiveWrappers;
    public Class jClass;

    static {
        // Each class is mapped to its position in this array, from 0 through 22. Reordering the
        // array changes the number looked up in isInstanceOfType.
        Iterable iterable = h6.V(new Class[]{xf.class, ig.class, mg.class, ng.class, og.class, pg.class, qg.class,
                rg.class, sg.class, tg.class, yf.class, zf.class, ag.class, bg.class, cg.class, dg.class, eg.class,
                fg.class, gg.class, hg.class, jg.class, kg.class, lg.class});
        ArrayList pairs = new ArrayList<>(i6.Z(iterable, 10));
        int index = 0;
        for (Object functionClass : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                h6.Y();
                throw null;
            }
            pairs.add(s10.h((Class) functionClass, Integer.valueOf(index)));
            index = nextIndex;
        }
        primitiveWrappers = fx.s0(pairs);
    }

    @Override
    public final Class a() {
        return this.jClass;
    }

    public final String computeSimpleName() {
        Class cls = this.jClass;
        cls.getClass();
        boolean anonymousClass = cls.isAnonymousClass();
        String arrayName = null;
        // Anonymous classes have no simple name, so the result is null.
        if (anonymousClass) {
            return null;
        }
        // For a local class, the enclosing method or constructor name plus "$" is handed to h90.Q
        // with the simple name. Without either, everything up to the first '$' is dropped.
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                return h90.Q(simpleName, enclosingMethod.getName() + "$");
            }
            Constructor enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return h90.Q(simpleName, enclosingConstructor.getName() + "$");
            }
            int dollarIndex = h90.D(simpleName, '$', 0, 6);
            if (dollarIndex == -1) {
                return simpleName;
            }
            dollarIndex++;
            return simpleName.substring(dollarIndex, simpleName.length());
        }
        // Only primitive component types that em.Z recognises get a "<name>Array" result. Object
        // arrays, and primitives em.Z does not recognise, give "Array".
        if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String componentName = em.Z(componentType.getName());
                if (componentName != null) {
                    arrayName = componentName.concat("Array");
                }
            }
            if (arrayName == null) {
                return "Array";
            }
            return arrayName;
        }
        String kotlinName = em.Z(cls.getName());
        if (kotlinName == null) {
            return cls.getSimpleName();
        }
        return kotlinName;
    }

    public final boolean isInstanceOfType(Object obj) {
        Class cls = this.jClass;
        cls.getClass();
        Map arities = ClassReference.primitiveWrappers;
        arities.getClass();
        // Classes in the table are checked by ra0.v with their index. Class.isInstance is false
        // for every object on a primitive class, so primitives are first swapped via
        // fm.O(k30.a(cls)).
        Number arity = (Integer) arities.get(cls);
        if (arity != null) {
            return ra0.v(arity.intValue(), obj);
        }
        return (cls.isPrimitive() ? fm.O(k30.a(cls)) : cls).isInstance(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode both go through fm.O, which keeps the two consistent.
        return obj instanceof ClassReference && fm.O(this).equals(fm.O((io_2) obj));
    }

    @Override
    public final int hashCode() {
        return fm.O(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
