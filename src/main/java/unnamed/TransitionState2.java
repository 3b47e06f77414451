package unnamed;

/**
 * Mutable holder for one transition's progress, phase number and active flag.
 */
public final class TransitionState2 {
    public float progress;
    public int phase;
    public boolean active;
}
