package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to host objects by member name, searching the class and its superclasses.
 * A member that is not there reads as null and writes nothing, because hooks must run on ROMs
 * whose classes differ.
 */
public final class ReflectUtil {
    public static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Object getField(Object target, String name) {
        Field field = findField(target.getClass(), name);
        try {
            return field != null ? field.get(target) : null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static Object getFieldValue(Object target, String name) {
        return getField(target, name);
    }

    public static void setField(Object target, String name, Object value) {
        Field field = findField(target.getClass(), name);
        try {
            if (field != null) {
                field.set(target, value);
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    /** Calls the first method named name taking args.length arguments; null when there is none. */
    public static Object callMethod(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        SettingsHub.logError(e, "JaltaTix");
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
