/*
 * Serializer for Variant records with two fields: an int size at element index 0 and a String file
 * at index 1, both described by the descriptor built in the static block. Decoding reads elements
 * in whatever order the decoder gives them, stops when it reports -1, marks each index it has seen
 * in a bitmask, and fails unless both were seen. Encoding writes both fields in index order inside
 * one structure.
 */
package unnamed;

public final class IconCacheVariantSerializer implements NodeWithChildren {


    /**
     * Declared before the static block, so it is already set when the descriptor is built with it.
     */
    public static final IconCacheVariantSerializer instance = new IconCacheVariantSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public Serializer[] getChildren() {
        return new Serializer[]{
                IntSerializer.INSTANCE,
                StringSerializer.INSTANCE
        };
    }

    @Override
    public Object deserialize(ValueNode decoder) {
        SerialDescriptor inputDescriptor = IconCacheVariantSerializer.descriptor;
        ValueAccessor valueAccessor = decoder.resolve(inputDescriptor);

        int nullBit;
        int bitmask = 0;
        int sizeValue = 0;
        String fileValue = null;

        boolean running = true;
        while (running) {
            // The returned value is the next element index to read, or -1 at the end of the
            // structure. Any other index raises UnknownIndexException.
            nullBit = valueAccessor.getSize(inputDescriptor);
            switch (nullBit) {
                case -1:
                    running = false;
                    break;
                case 0:
                    sizeValue = valueAccessor.getInt(inputDescriptor, 0);
                    bitmask |= 0x01;
                    break;
                case 1:
                    fileValue = valueAccessor.getString(inputDescriptor, 1);
                    bitmask |= 0x02;
                    break;
                default:
                    throw new UnknownIndexException(nullBit);
            }
        }

        valueAccessor.clear(inputDescriptor);
        // 3 is the mask with both field bits set. If only size was read, bitmask is 1, and 1 & 3 =
        // 1 differs from 3, so the missing-fields error is raised.
        nullBit = 3;
        if (nullBit != (bitmask & nullBit)) {
            CoreUtils.throwMissingFields(bitmask, nullBit, IconCacheVariantSerializer.descriptor);
            // Control never passes this point: if the helper were to return, throw null raises a
            // NullPointerException.
            throw null;
        }

        Variant obj = new Variant();
        obj.size = sizeValue;
        obj.file = fileValue;
        return obj;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        Variant dataArray = (Variant) obj;
        // Fails with a NullPointerException on a null value before the encoder is touched.
        dataArray.getClass();

        SerialDescriptor outputDescriptor = IconCacheVariantSerializer.descriptor;
        Encoder sub = encoder.beginStructure(outputDescriptor);

        sub.encodeIntElement(outputDescriptor, 0, dataArray.size);
        sub.encodeStringElement(outputDescriptor, 1, dataArray.file);
        sub.endStructure(outputDescriptor);
    }

    static {
        // The order of the addElement calls sets the indices that deserialize and serialize depend
        // on, size at 0 and file at 1. Swapping the two calls would break both methods.
        GeneratedSerialDescriptor plugin = new GeneratedSerialDescriptor(
                "com.JaltaTix.xposedmodule.utils.sr.IconCacheStore.Variant",
                instance,
                2
        );
        plugin.addElement("size", false);
        plugin.addElement("file", false);

        descriptor = plugin;
    }
}
