package unnamed;

/**
 * Options a SegmentedControl drag is started with; markDragStarted only requires them to be set.
 */
public final class DialogOptions {
}
