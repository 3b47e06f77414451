package unnamed;

/** Handle to one view a ViewSessionManager manages: the owning manager and the view's key. */
public final class BackdropHolder {
    public Object owner;
    public long key;
}
