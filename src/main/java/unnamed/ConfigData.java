package unnamed;

/**
 * What a drag on a SegmentedControl turned into: undecided (NONE), scrubbing the thumb across
 * segments (SCRUB), or an elastic stretch of the whole bar (ELASTIC).
 */
public enum ConfigData {
    NONE,
    SCRUB,
    ELASTIC
}
