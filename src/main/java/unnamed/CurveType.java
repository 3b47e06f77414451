package unnamed;

/**
 * Rubber-band curve of an elastic drag past the slop: TANH gives maxD * tanh(0.22 d / maxD),
 * RATIONAL gives maxD * p / (p + 1) with p = 0.55 d / maxD. Both approach maxD without reaching it.
 */
public enum CurveType {
    TANH,
    RATIONAL
}
