/*
 * Raises the error for a subclass that has no serializer registered under a polymorphic base,
 * naming both classes.
 */
package unnamed;

import kotlin.reflect.KClass;
import kotlinx.serialization.SerializationException;

public final class SerializationErrors {
    public static void throwSubtypeNotRegistered(String subClassName, KClass baseClass) {
        throw new SerializationException("Serializer for subclass '" + subClassName + "' is not found in the polymorphic scope of '" + baseClass.getSimpleName() + "'.");
    }
}
