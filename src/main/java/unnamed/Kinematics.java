package unnamed;

/**
 * Velocity of a dragged offset, in pixels per second.
 */
public final class Kinematics {
    /**
     * Speed of moving from one position to the next over elapsedMs, limited to maxDistance per
     * 16 ms frame; no time passed gives 0.
     */
    public static float velocity(float from, float to, float maxDistance, long elapsedMs) {
        if (elapsedMs <= 0L || !(Math.abs(to - from) <= Float.MAX_VALUE)) {
            return 0f;
        }
        float limit = Math.abs(maxDistance) * 1000f / 16f;
        return NumberUtils.coerceIn((to - from) * 1000f / elapsedMs, -limit, limit);
    }
}
