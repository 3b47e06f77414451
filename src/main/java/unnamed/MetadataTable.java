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

    /** The position of the field at this vtable offset relative to the table, or 0 when absent. */
    public final int readShort(int vtableOffset) {
        return vtableOffset < this.vtableSize ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
    }
}
