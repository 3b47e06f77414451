package unnamed;

/**
 * What a touch has become: still undecided (OBSERVE), taken by the view (CAPTURE, then DRAG), or
 * left to the parent (YIELD).
 */
public enum GestureDecision {
    OBSERVE,
    CAPTURE,
    DRAG,
    YIELD
}
