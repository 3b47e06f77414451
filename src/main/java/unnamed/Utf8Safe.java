package unnamed;

/**
 * The shared UTF-8 codec of the flatbuffer tables (flatbuffers Utf8.getDefault()), made on first use.
 */
public final class Utf8Safe {
    public static Utf8Safe DEFAULT;
}
