package unnamed;

/**
 * The clock of an expand/collapse motion. Each start or reset makes a new token (startTime), so
 * callbacks of an older run can tell they are stale (isCurrent). It also follows the progress over
 * time to give its recent velocity, in progress units per second.
 */
public final class ProgressModel {
    public long startTime;
    public float lastValue = Float.NaN;
    public long lastTime;
    public float velocity;

    /**
     * Begins a run at value; the token is time, or one more than the last token when time did not
     * move on.
     */
    public final void start(float value, long time) {
        startTime = Math.max(time, startTime + 1);
        update(value, time);
    }

    public final void update(float value, long time) {
        if (!Float.isNaN(lastValue) && time > lastTime) {
            float instant = (value - lastValue) * 1000f / (time - lastTime);
            // Smoothed, so one uneven frame does not swing the estimate.
            velocity += (instant - velocity) * 0.6f;
        } else if (Float.isNaN(lastValue)) {
            velocity = 0f;
        }
        lastValue = value;
        lastTime = time;
    }

    /**
     * Velocity at time; it is dropped once the progress has rested for more than 100 ms.
     */
    public final float getVelocity(long time) {
        return time - lastTime > 100L ? 0f : velocity;
    }

    public final boolean isCurrent(long token) {
        return token == startTime;
    }

    /**
     * Forgets the motion and ends the current run; returns the new token.
     */
    public final long reset() {
        startTime++;
        lastValue = Float.NaN;
        velocity = 0f;
        return startTime;
    }
}
