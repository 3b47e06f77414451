package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Baseline profile and profile metadata version tags (androidx.profileinstaller ProfileVersion),
 * each three ASCII digits and a NUL; and the duration unit conversion the duration parser uses.
 */
public final class RectUtils {
    /** Profile version 005 (Android O). */
    public static final byte[] META_V001 = {'0', '0', '5', 0};
    /** Profile version 015 (Android S). */
    public static final byte[] META_V002 = {'0', '1', '5', 0};
    /** Metadata version 002. */
    public static final byte[] META_V003 = {'0', '0', '2', 0};
    /** Profile version 010 (Android P). */
    public static final byte[] META_V004 = {'0', '1', '0', 0};
    /** Metadata version 001 (Android N). */
    public static final byte[] META_V005 = {'0', '0', '1', 0};
    /** Profile version 009 (Android O MR1). */
    public static final byte[] METADATA_V004 = {'0', '0', '9', 0};
    /** Profile version 001 (Android N). */
    public static final byte[] METADATA_V010 = {'0', '0', '1', 0};

    /** The value, given in unit, in milliseconds. */
    public static long convertDuration(long value, DurationUnit unit) {
        return TimeUnit.MILLISECONDS.convert(value, unit.timeUnit);
    }
}
