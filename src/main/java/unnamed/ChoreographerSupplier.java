package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Suppliers chosen by kind. Kind 0: the condition of the splash hooks that always holds (the
 * hooks decide for themselves from the settings). 17 and 18: the serializers of the icon cache's
 * variant list and entry map. 28: the number of processors, which the tile renderer splits its
 * work by.
 */
public final class ChoreographerSupplier implements Function0 {
    public final byte kind;

    public ChoreographerSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Boolean.TRUE;
            case 17:
                return new JsonElementDecoder(IconCacheVariantSerializer.instance);
            case 18:
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, CacheEntrySerializer.instance);
            default:
                return Runtime.getRuntime().availableProcessors();
        }
    }
}
