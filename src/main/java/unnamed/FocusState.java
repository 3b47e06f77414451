package unnamed;

/**
 * The glow that follows a touch on a SegmentedControl: its position and speed, how bright and how
 * wide it is, the phase of its shimmer, and how many frames it has been shown.
 */
public final class FocusState {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float intensity;
    public float radius;
    public float phase;
    public int frameCount;
    public boolean active;
}
