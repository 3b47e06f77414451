package unnamed;

/**
 * Base of a tagged parcel section (androidx VersionedParcel): the method caches its readers and
 * writers share, passed on to every sub-section.
 */
public abstract class ParcelWriter {
    public ParcelSerializer saver;
    public ParcelSerializer parser;
    public ParcelSerializer writer;

    /** A section for a nested object, starting at the current position. */
    public abstract ParcelWriter createSubSection();

    /** Moves to the field with this tag; false when it is not present. */
    public abstract boolean seekToTag(int tag);

    /** Starts writing the field with this tag. */
    public abstract void beginTag(int tag);
}
