package unnamed;

import java.nio.ByteBuffer;

/**
 * The emoji metadata flatbuffer's root table: its buffer, position, and vtable start and size.
 */
public final class MetadataTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
