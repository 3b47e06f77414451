package unnamed;

/** Route to the minimum duration app list screen. */
public final class MinDurationList implements ActivityTarget {
    public static final MinDurationList INSTANCE = new MinDurationList();

    @Override
    public final String toString() {
        return "MinDuration";
    }
}
