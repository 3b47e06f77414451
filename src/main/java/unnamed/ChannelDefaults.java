package unnamed;

public final class ChannelDefaults {

    public static final ChannelDefaults INSTANCE = new ChannelDefaults();
    public static final int defaultBufferSize;

    // Default channel buffer size, read from a system property and kept within [1, 2147483646].
    static {
        // The upper bound fits in an int, so the narrowing cast below never truncates.
        long systemProperty = SerialDescriptorUtilsKt.getSystemPropertyLong("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
        defaultBufferSize = (int) systemProperty;
    }
}
