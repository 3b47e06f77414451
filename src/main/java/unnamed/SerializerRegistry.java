/*
 * Exposes one shared TypefaceCompatApi29Impl, created at class load, as a static field.
 */
package unnamed;

public final class SerializerRegistry extends RegistryBase {
    public static final TypefaceCompatApi29Impl instance = new TypefaceCompatApi29Impl();
}
