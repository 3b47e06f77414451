/*
 * Reads and writes a span of a Parcel as tagged sections. Each section is laid out as a size int,
 * then a tag int, then the payload, and the size counts from the size int to the next header.
 * Writing goes through beginTag, which back-patches the previous section's size. Reading goes
 * through seekToTag, which hops from header to header by those sizes.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSection extends ParcelWriter {
    /**
     * Maps each begun tag to the position of its size placeholder.
     */
    public final SparseIntArray offsets;
    public int lastKey;

    public int currentTag;
    public final int end;
    public int pos;
    public final Parcel parcel;
    public final int start;
    public final String prefix;

    public ParcelSection(Parcel p, int start, int end, String prefix,
                    ParcelSerializer saver, ParcelSerializer parser,
                    ParcelSerializer writer) {
        this.saver = saver;
        this.parser = parser;
        this.writer = writer;
        this.offsets = new SparseIntArray();
        // -1 marks that no tag has been begun or read yet.
        this.lastKey = -1;
        this.currentTag = -1;
        this.parcel = p;
        this.start = start;
        this.end = end;
        this.pos = start;
        this.prefix = prefix;
    }

    @Override
    public final ParcelSection createSubSection() {
        Parcel parcel_p = parcel;
        int start = parcel_p.dataPosition();

        // The subsection ends at this section's end if no header has been read yet, and otherwise
        // at the position seekToTag has reached.
        return new ParcelSection(parcel_p, start, pos == this.start ? end : pos,
                StringBuilders.concat(new StringBuilder(), prefix, "  "), saver, parser, writer);
    }

    @Override
    public final boolean seekToTag(int tag) {
        while (true) {
            int pos = this.pos;
            int currentTag = this.currentTag;
            if (pos >= end) {
                return currentTag == tag;
            }
            if (currentTag == tag) {
                break;
            }
            // Tags are laid out in the order of their decimal strings
            if (String.valueOf(currentTag).compareTo(String.valueOf(tag)) > 0) {
                return false;
            }

            Parcel parcel = this.parcel;
            parcel.setDataPosition(this.pos);

            int size = parcel.readInt();
            this.currentTag = parcel.readInt();
            this.pos += size;
        }
        return true;
    }

    @Override
    public final void beginTag(int currentTag) {
        int i = lastKey;
        SparseIntArray offsets = this.offsets;
        Parcel parcel = this.parcel;

        // Patch the size of the previous section now that it is complete
        if (i >= 0) {
            int start = offsets.get(i);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(start);
            // Example: a section begun at position 100, with the next tag starting at 140, gets
            // size 40, which seekToTag adds to 100 to land on 140.
            parcel.writeInt(pos - start);
            parcel.setDataPosition(pos);
        }

        lastKey = currentTag;
        offsets.put(currentTag, parcel.dataPosition());
        parcel.writeInt(0);

        parcel.writeInt(currentTag);

    }

    public ParcelSection(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ParcelSerializer(), new ParcelSerializer(), new ParcelSerializer());
    }

}
