/*
 * A plain mutable holder for a transition's progress, phase number and active flag.
 */
package unnamed;

public final class ViewTransitionState {
    public float progress;
    public int phase;
    public boolean active;
}
