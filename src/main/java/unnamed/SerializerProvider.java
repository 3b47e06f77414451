/*
 * Supplies the serializer held in IconCacheVariantSerializer's static instance field.
 */
package unnamed;

public final class SerializerProvider {
   public final Serializer serializer() {
        return IconCacheVariantSerializer.instance;
   }
}
