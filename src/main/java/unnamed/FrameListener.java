package unnamed;

@FunctionalInterface
public interface FrameListener {
    /**
     * Receives the frame time in nanoseconds together with a t4 value.
     */
    void onFrame(long frameTimeNanos, t4 continuation);
}
