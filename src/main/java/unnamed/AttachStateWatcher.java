package unnamed;

/** The attach-state listener of kind 3, under the name SessionInsetsAttacher builds it by. */
public final class AttachStateWatcher extends AttachListener {
    public AttachStateWatcher(byte kind) {
        super(kind);
    }
}
