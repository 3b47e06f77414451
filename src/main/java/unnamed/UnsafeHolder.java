package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The one sun.misc.Unsafe instance the coroutine copy uses for its volatile field reads and CAS.
 */
public final class UnsafeHolder {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The same instance, under the name GlassUtils reads. */
    public static final Unsafe unsafe = UNSAFE;

    private UnsafeHolder() {
    }
}
