package unnamed;

/** Handle to one view a ViewSessionManager manages: the owning manager and the view's key. */
public final class BackdropHolder {
    public Object owner;
    public long key;
    /** The capture token in flight, or null; at most one is outstanding. */
    public Object current;
    public long timestamp;
}
