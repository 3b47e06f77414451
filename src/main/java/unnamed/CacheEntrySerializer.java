/*
 * Turns a cache entry into a structured encoding and back, element by element, against a
 * six-element descriptor built in the static block. serialize writes all six elements in index
 * order. deserialize loops over the indices the decoder reports, fills a fresh CacheEntry and
 * records each index as a bit in a mask, then fails if any required element is missing.
 * getChildren lists the element serializers in the same index order, and element 5 uses the list
 * serializer held by CacheEntry.childSerializers.
 */
package unnamed;

import java.util.List;

/**
 * Serializer for CacheEntry, elements in field order: file, versionCode, lastUpdateTime,
 * targetSize, createdAt, variants. lastUpdateTime and createdAt are optional and default to 0.
 */
public final class CacheEntrySerializer implements NodeWithChildren {
    public static final CacheEntrySerializer instance = new CacheEntrySerializer();

    private static final GeneratedSerialDescriptor descriptor;

    @Override
    public Serializer[] getChildren() {
        return new Serializer[]{StringSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE,
                IntSerializer.INSTANCE, LongSerializer.INSTANCE, (Serializer) CacheEntry.childSerializers[5].getValue()};
    }

    @Override
    public Object deserialize(ValueNode decoder) {
        ValueAccessor in = decoder.resolve(descriptor);
        CacheEntry entry = new CacheEntry();
        int seen = 0;
        int index;
        // getSize yields the next element index to read here, or -1 once the structure is
        // finished.
        while ((index = in.getSize(descriptor)) != -1) {
            switch (index) {
                case 0: entry.file = in.getString(descriptor, 0); break;
                case 1: entry.versionCode = in.getLong(descriptor, 1); break;
                case 2: entry.lastUpdateTime = in.getLong(descriptor, 2); break;
                case 3: entry.targetSize = in.getInt(descriptor, 3); break;
                case 4: entry.createdAt = in.getLong(descriptor, 4); break;
                case 5: entry.variants = (List) in.getValueOrDefault(descriptor, 5, getChildren()[5], entry.variants); break;
                default: throw new UnknownIndexException(index);
            }
            // Example: reading file, versionCode, targetSize and variants sets the bits 1, 2, 8
            // and 32, which make a mask of 43.
            seen |= 1 << index;
        }
        // The structure is closed before the check, so a missing field is reported only after the
        // whole input has been read.
        in.clear(descriptor);
        // file, versionCode, targetSize and variants (bits 0, 1, 3 and 5) are required.
        if ((seen & 43) != 43) {
            CoreUtils.throwMissingFields(seen, 43, descriptor);
            // This line is reached only if throwMissingFields returns normally, and it then fails
            // with a NullPointerException.
            throw null;
        }
        return entry;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        CacheEntry entry = (CacheEntry) obj;
        Encoder out = encoder.beginStructure(descriptor);
        out.encodeStringElement(descriptor, 0, entry.file);
        out.encodeLongElement(descriptor, 1, entry.versionCode);
        out.encodeLongElement(descriptor, 2, entry.lastUpdateTime);
        out.encodeIntElement(descriptor, 3, entry.targetSize);
        out.encodeLongElement(descriptor, 4, entry.createdAt);
        out.encodeElement(descriptor, 5, getChildren()[5], entry.variants);
        out.endStructure(descriptor);
    }

    static {
        // Elements are added in index order to match the indices used by serialize and
        // deserialize; true marks an element as optional.
        descriptor = new GeneratedSerialDescriptor("com.JaltaTix.xposedmodule.utils.sr.IconCacheStore.Entry", instance, 6);
        descriptor.addElement("file", false);
        descriptor.addElement("versionCode", false);
        descriptor.addElement("lastUpdateTime", true);
        descriptor.addElement("targetSize", false);
        descriptor.addElement("createdAt", true);
        descriptor.addElement("variants", false);
    }
}
