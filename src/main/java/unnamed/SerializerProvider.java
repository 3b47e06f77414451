package unnamed;

public final class SerializerProvider {
   /**
    * Always returns the one shared IconCacheVariantSerializer instance.
    */
   public final no serializer() {
        return IconCacheVariantSerializer.instance;
   }
}
