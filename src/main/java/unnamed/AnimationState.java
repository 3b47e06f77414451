package unnamed;

/**
 * Lifecycle of a FrostOverlay. version is bumped on every reset, so async results carrying an
 * older version are dropped.
 */
public final class AnimationState {
    public boolean closed;
    public boolean paused;
    public long version;

    public final boolean isActive() {
        return !this.closed && !this.paused;
    }
}
