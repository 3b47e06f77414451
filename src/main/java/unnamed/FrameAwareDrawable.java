package unnamed;

/**
 * A drawable that redraws itself for an animation frame at the given fraction.
 */
public interface FrameAwareDrawable {
    void applyFrame(float fraction, FrameParams params);
}
