package unnamed;

/**
 * The parameters a frame-aware drawable is updated with.
 */
public final class FrameParams {
}
