package unnamed;

/**
 * One frame reported to a FrameDriver callback: its Choreographer time and where it came from.
 */
public final class FrameEvent {
    public long frameTimeNanos;
    public String source;
}
