package unnamed;

/** The loaded state of an emoji loader and the queue it reports to (androidx EmojiCompat's CompatInternal). */
public final class RefreshWorker {
    public DispatchQueue dispatcher;
    public SentinelState state;
}
