package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.*;
import java.lang.reflect.Constructor;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReference {
    // Maps each function interface to its arity
    public static final Map primitiveWrappers;
    public Class jClass;

    static {
        // Each class is mapped to its position in this array, from 0 through 22. Reordering the
        // array changes the number looked up in isInstanceOfType.
        Iterable iterable = CollectionsKt.listOf(new Class[]{Function0.class, Function1.class, Function2.class, Function3.class, Function4.class, Function5.class, Function6.class,
                Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class,
                Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        ArrayList pairs = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        int index = 0;
        for (Object functionClass : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            pairs.add(TuplesKt.to((Class) functionClass, Integer.valueOf(index)));
            index = nextIndex;
        }
        primitiveWrappers = MapsKt.toMap(pairs);
    }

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
        // For a local class, the enclosing method or constructor name plus "$" is handed
        // with the simple name to StringsKt.substringAfter. Without either, everything up to the first '$' is dropped.
        if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                return StringsKt.substringAfter(simpleName, enclosingMethod.getName() + "$", simpleName);
            }
            Constructor enclosingConstructor = cls.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringsKt.substringAfter(simpleName, enclosingConstructor.getName() + "$", simpleName);
            }
            int dollarIndex = StringsKt.indexOf(simpleName, '$', 0, false);
            if (dollarIndex == -1) {
                return simpleName;
            }
            dollarIndex++;
            return simpleName.substring(dollarIndex, simpleName.length());
        }
        // Only primitive component types that kotlinSimpleName recognises get a "<name>Array" result. Object
        // arrays, and primitives kotlinSimpleName does not recognise, give "Array".
        if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            if (componentType.isPrimitive()) {
                String componentName = kotlinSimpleName(componentType);
                if (componentName != null) {
                    arrayName = componentName.concat("Array");
                }
            }
            if (arrayName == null) {
                return "Array";
            }
            return arrayName;
        }
        String kotlinName = kotlinSimpleName(cls);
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
        // Classes in the table are checked by TypeIntrinsics.isFunctionOfArity with their index. Class.isInstance is false
        // for every object on a primitive class, so primitives are first swapped via
        // javaObjectType(cls).
        Number arity = (Integer) arities.get(cls);
        if (arity != null) {
            return TypeIntrinsics.isFunctionOfArity(obj, arity.intValue());
        }
        return (cls.isPrimitive() ? javaObjectType(cls) : cls).isInstance(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode both go through javaObjectType, which keeps the two consistent.
        return obj instanceof ClassReference && javaObjectType(this.jClass).equals(javaObjectType(((ClassReference) obj).jClass));
    }

    @Override
    public final int hashCode() {
        return javaObjectType(this.jClass).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    /** The kotlin simple name of a class, e.g. int gives "Int" and java.lang.Object gives "Any". */
    private static String kotlinSimpleName(Class cls) {
        return kotlin.jvm.internal.ClassReference.Companion.getClassSimpleName(cls);
    }

    /** The boxed class for a primitive, e.g. int gives Integer; other classes stay as they are. */
    private static Class javaObjectType(Class cls) {
        return JvmClassMappingKt.getJavaObjectType(Reflection.getOrCreateKotlinClass(cls));
    }
}
