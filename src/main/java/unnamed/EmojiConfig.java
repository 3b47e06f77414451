package unnamed;

/** Emoji set-up that loads its metadata through loader (androidx emoji2 FontRequestEmojiCompatConfig). */
public final class EmojiConfig {
    /** The fonts helper a loader uses unless it is given another. */
    public static final Object DEFAULT_HELPER = new Object();

    public final MetadataLoader loader;

    public EmojiConfig(MetadataLoader loader) {
        this.loader = loader;
    }
}
