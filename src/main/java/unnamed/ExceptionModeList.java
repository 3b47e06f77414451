package unnamed;

/** Route to the custom scope app list screen. */
public final class ExceptionModeList implements ActivityTarget {
    public static final ExceptionModeList INSTANCE = new ExceptionModeList();

    @Override
    public final String toString() {
        return "CustomScope";
    }
}
