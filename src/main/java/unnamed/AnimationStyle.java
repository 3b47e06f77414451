package unnamed;

/**
 * Channel set of a ProgressAnimator; the ordinal picks the curves and the lowest progress shown
 * while enabled.
 */
public enum AnimationStyle {
    BLOOM,
    SWEEP,
    FADE,
    NONE,
    SHIMMER,
    SCALE
}
