package unnamed;

/**
 * Base of SerializerRegistry, the static holder of the TypefaceCompat implementation; it adds no
 * members.
 */
public abstract class RegistryBase {
}
