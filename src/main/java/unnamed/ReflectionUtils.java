package unnamed;

/**
 * Sizes of liquid backdrop samples.
 */
public final class ReflectionUtils {
    /** Largest sample area: 512 Ki pixels. */
    public static final long MAX_SAMPLE_PIXELS = 524_288L;

    /**
     * The sample a backdrop for a view of this size is drawn at: a quarter of each side, rounded
     * up, never below 1, and shrunk evenly when the area exceeds MAX_SAMPLE_PIXELS. For example,
     * 1080x2400 gives 270x600.
     */
    public static LiquidBackdropSize boundedSampleSize(int outputWidth, int outputHeight) {
        long width = Math.max(1L, (Math.max(outputWidth, 0) + 3L) / 4L);
        long height = Math.max(1L, (Math.max(outputHeight, 0) + 3L) / 4L);
        if (width * height > MAX_SAMPLE_PIXELS) {
            double shrink = Math.sqrt(MAX_SAMPLE_PIXELS / (double) (width * height));
            width = Math.max(1L, (long) Math.floor(width * shrink));
            height = Math.max(1L, (long) Math.floor(height * shrink));
        }
        LiquidBackdropSize size = new LiquidBackdropSize();
        size.width = (int) width;
        size.height = (int) height;
        return size;
    }
}
