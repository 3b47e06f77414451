package unnamed;

/**
 * Overflow bound for the digits of one ISO duration component: value * 10 + digit stays within a
 * Long while value < maxQuotient, or value == maxQuotient and digit <= maxLastDigit.
 */
public final class DurationLimits {
    public static final DurationLimits INSTANCE = new DurationLimits();
    public final long maxQuotient = Long.MAX_VALUE / 10;
    public final int maxLastDigit = (int) (Long.MAX_VALUE % 10);
}
