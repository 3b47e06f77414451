/*
 * Wraps a reflective Method, making it accessible where the runtime allows, and invokes it with
 * every failure swallowed.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;

public final class ModuleService {
    public final Method method;

    public ModuleService(Method method) {
        this.method = method;
        try {
            method.setAccessible(true);
        } catch (Throwable ignored) {
        }
    }

    public final Object invoke(Object target, Object... args) {
        // The method receives a copied argument array, and both a null result and any thrown error
        // yield null.
        try {
            Object result = method.invoke(target, Arrays.copyOf(args, args.length));
            if (result != null) {
                return result;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
