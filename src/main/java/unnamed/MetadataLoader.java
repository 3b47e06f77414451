package unnamed;

/**
 * Loads emoji metadata in the background and reports to the callback (copy of androidx emoji2
 * EmojiCompat.MetadataRepoLoader).
 */
public interface MetadataLoader {
    void load(GlassUtils callback);
}
