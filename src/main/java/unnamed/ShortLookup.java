package unnamed;

/**
 * The two lowercase hex digits of each byte value, packed as (high digit << 8) | low digit, e.g.
 * 0xAB gives ('a' << 8) | 'b'.
 */
public final class ShortLookup {
    public static final int[] values = new int[256];

    static {
        String digits = "0123456789abcdef";
        for (int i = 0; i < 256; i++) {
            values[i] = (digits.charAt(i >> 4) << 8) | digits.charAt(i & 15);
        }
    }
}
