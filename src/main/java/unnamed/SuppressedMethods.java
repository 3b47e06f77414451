/*
 * Looks up Throwable's public addSuppressed(Throwable) once at class load by reflection, storing
 * null when no such method is found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] methodArray = Throwable.class.getMethods();
        methodArray.getClass();
        int length = methodArray.length;
        int i = 0;
        Method method;

        while (true) {
            // Reset on each pass, so running off the end leaves null rather than the last method
            // inspected.
            method = null;
            if (i >= length) {
                break;
            }

            method = methodArray[i];
            if (ObjectUtils.areEqual(method.getName(), "addSuppressed")) {
                Class[] types = method.getParameterTypes();
                types.getClass();

                Object element;
                // Only a one-parameter overload whose parameter is exactly Throwable matches; any
                // other arity yields null and is skipped.
                if (types.length == 1) {
                    element = types[0];
                } else {
                    element = null;
                }
                if (ObjectUtils.areEqual(element, Throwable.class)) {
                    break;
                }
            }

            ++i;
        }

        addSuppressedMethod = method;

        length = methodArray.length;
        int j = 0;

        while (j < length && !ObjectUtils.areEqual(methodArray[j].getName(), "getSuppressed")) {
            ++j;
        }
    }
}
