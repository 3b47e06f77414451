package unnamed;

import java.nio.ByteBuffer;

/**
 * One table of a flatbuffer (flatbuffers Table): the buffer, the table's position, and its vtable's
 * start and size.
 */
public final class TableBuffer {
    public Object map;
    public int index;
    public int vtableStart;
    public int vtableSize;

    /** The position of the field at this vtable offset relative to the table, or 0 when absent. */
    public final int readShort(int vtableOffset) {
        return vtableOffset < this.vtableSize ? ((ByteBuffer) this.map).getShort(this.vtableStart + vtableOffset) : 0;
    }
}
