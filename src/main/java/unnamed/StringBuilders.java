package unnamed;

/** String building helpers (kotlin's StringBuilder appends). */
public final class StringBuilders {
    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
