package unnamed;

/**
 * What a back gesture does on an expanded screen: nothing yet (NONE), ignored (BLOCKED), handled
 * inside the screen (INTERNAL), or collapses and finishes the activity (FINISH_ACTIVITY).
 */
public enum BackMode {
    NONE,
    BLOCKED,
    INTERNAL,
    FINISH_ACTIVITY
}
