package unnamed;

import java.lang.reflect.Method;

/** A host method made accessible once; call passes its failures on. */
public final class ReflectMethod {
    public final Method method;

    public ReflectMethod(Method method) {
        this.method = method;
        method.setAccessible(true);
    }

    public final Object call(Object receiver, Object... args) throws ReflectiveOperationException {
        return method.invoke(receiver, args);
    }
}
