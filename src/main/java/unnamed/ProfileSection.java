package unnamed;

/**
 * One section of a version 015 baseline profile: its type (1 dex files, 3 classes, 4 methods) and
 * contents, which are deflated when needsCompression is set.
 */
public final class ProfileSection {
    public final int type;
    public final byte[] contents;
    public final boolean needsCompression;

    public ProfileSection(int type, byte[] contents, boolean needsCompression) {
        this.type = type;
        this.contents = contents;
        this.needsCompression = needsCompression;
    }
}
