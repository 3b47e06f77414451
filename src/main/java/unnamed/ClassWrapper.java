package unnamed;

/**
 * Wraps a java class in the ClassReference that reports its kotlin name (Reflection.getOrCreateKotlinClass).
 */
public final class ClassWrapper {
    public static ClassReference of(Class cls) {
        ClassReference reference = new ClassReference();
        reference.jClass = cls;
        return reference;
    }
}
