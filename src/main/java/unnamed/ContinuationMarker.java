package unnamed;

/**
 * A dispatched coroutine frame: the walk for an undispatched caller stops at it.
 */
public interface ContinuationMarker {
}
