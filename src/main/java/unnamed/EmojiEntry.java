/*
 * Reads one entry out of a binary metadata table by following offsets stored in the buffer itself.
 * getEntry finds the entry's table in the list at field slot 6 of the metadata table and points a
 * per-thread TableBuffer at it. The other methods read fields through that buffer: an id in slot 4
 * and a vector of codepoints in slot 16. Every getEntry call on a thread repoints that thread's
 * single buffer, so a caller has to finish reading one returned buffer before calling getEntry
 * again.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiEntry {
    public int index;
    public SentinelState tableSource;
    /**
     * One TableBuffer per thread, reused by every getEntry call on that thread, so no allocation
     * happens after the first call on a thread.
     */
    public static final ThreadLocal threadScratch = new ThreadLocal();

    // Reads element i of the codepoint vector stored in field slot 16.
    public final int getCodepoint(int i) {
        TableBuffer entry = getEntry();
        // A zero offset marks slot 16 as absent, in which case the method returns 0 for any i.
        int iReadShort = entry.readShort(16);
        if (iReadShort != 0) {
            ByteBuffer map = (ByteBuffer) entry.map;
            int vectorPos = iReadShort + entry.index;
            // The vector's stored offset is relative to where it is read, its length takes the
            // first 4 bytes, and elements follow as 4-byte ints; for example vectorPos 100 holding
            // 20 puts the length at 120 and element 2 at 120 + 4 + 8 = 132.
            return map.getInt((i * 4) + (map.getInt(vectorPos) + vectorPos + 4));
        }
        return 0;
    }

    /** The number of codepoints of the entry (the vector in field slot 16). */
    public final int getCodepointsLength() {
        TableBuffer entry = getEntry();
        int offset = entry.readShort(16);
        if (offset == 0) {
            return 0;
        }
        int vectorPos = offset + entry.index;
        // The int at the start of the vector is its element count; an absent slot 16 gives 0.
        return ((ByteBuffer) entry.map).getInt(((ByteBuffer) entry.map).getInt(vectorPos) + vectorPos);
    }

    /**
     * Walks from the metadata table's slot-6 list to element index: the list offset leads to the
     * vector, element index holds an offset relative to itself, and that lands on the entry's
     * table. The table's first int is subtracted from its position to find its vtable, whose first
     * short is stored as vtableSize. When slot 6 is absent the thread's buffer is returned without
     * being repointed.
     */
    public final TableBuffer getEntry() {
        ThreadLocal threadLocal = threadScratch;
        TableBuffer tableBuffer = (TableBuffer) threadLocal.get();
        if (tableBuffer == null) {
            tableBuffer = new TableBuffer();
            threadLocal.set(tableBuffer);
        }
        MetadataTable list = (MetadataTable) this.tableSource.table;
        int index = this.index;
        int listOffset = list.readShort(6);
        if (listOffset != 0) {
            int vectorPos = listOffset + list.position;
            int elementPos = (index * 4) + (list.buffer.getInt(vectorPos) + vectorPos + 4);
            int tablePos = list.buffer.getInt(elementPos) + elementPos;
            ByteBuffer buffer = list.buffer;
            tableBuffer.map = buffer;
            if (buffer != null) {
                tableBuffer.index = tablePos;
                // The signed int at the table's start gives the vtable's distance back from the
                // table; e.g. tablePos 200 holding 12 puts the vtable at 188.
                int vtableStart = tableBuffer.vtableStart = tablePos - buffer.getInt(tablePos);
                tableBuffer.vtableSize = ((ByteBuffer) tableBuffer.map).getShort(vtableStart);
                return tableBuffer;
            }
            // With no backing buffer, every position is zeroed.
            tableBuffer.index = 0;
            tableBuffer.vtableStart = 0;
            tableBuffer.vtableSize = 0;
        }
        return tableBuffer;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        // The id is read from slot 4 and printed in hex before the next getEntry call repoints the
        // same thread buffer.
        TableBuffer entry2 = getEntry();
        int iReadShort = entry2.readShort(4);
        sb.append(Integer.toHexString(iReadShort != 0 ? ((ByteBuffer) entry2.map).getInt(iReadShort + entry2.index) : 0));
        sb.append(", codepoints:");
        TableBuffer entry3 = getEntry();
        int iReadShort2 = entry3.readShort(16);
        int i;
        if (iReadShort2 != 0) {
            int vectorPos = iReadShort2 + entry3.index;
            int lengthPos = ((ByteBuffer) entry3.map).getInt(vectorPos) + vectorPos;
            i = ((ByteBuffer) entry3.map).getInt(lengthPos);
        } else {
            i = 0;
        }
        // Each getCodepoint call runs getEntry again, so the count is taken before the loop
        // starts.
        for (int i2 = 0; i2 < i; i2++) {
            int codepoint = getCodepoint(i2);
            sb.append(Integer.toHexString(codepoint));
            sb.append(" ");
        }
        return sb.toString();
    }
}
