package unnamed;

@FunctionalInterface
public interface FrameListener {
    /**
     * Receives the frame time in nanoseconds together with the continuation to resume.
     */
    void onFrame(long frameTimeNanos, CancellableContinuation continuation);
}
