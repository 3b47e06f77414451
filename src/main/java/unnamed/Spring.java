/*
 * Tracks a spring's position and velocity and advances them toward a target using the exact
 * solution for an underdamped spring of unit mass, so one large step lands where several small
 * ones would. Invalid inputs snap the spring to its target.
 */
package unnamed;

public final class Spring {
    public float position;
    public float velocity;

    public Spring(int flags) {
        // Only bit 0 matters: when set, the spring starts at 0; when clear, it starts at 1.
        float initial = (flags & 1) != 0 ? 0.0F : 1.0F;
        position = initial;
        velocity = 0.0F;
    }

    public Spring(float position, float velocity) {
        this.position = position;
        this.velocity = velocity;
    }

    public Spring() {
        this(0f, 0f);
    }

    public final void reset(float value) {
        position = value;
        velocity = 0f;
    }

    public final boolean isSettled(float target, float epsilon) {
        // Velocity may reach 20 times epsilon: with epsilon 0.01, a velocity up to 0.2 in
        // magnitude still counts as settled.
        return Math.abs(position - target) <= epsilon && Math.abs(velocity) <= epsilon * 20f;
    }

    public final void step(float dt, float target, float stiffness, float dampingRatio) {
        if (!Float.isFinite(dt)) {
            return;
        }
        if (dt <= 0f) {
            return;
        }
        // A damping ratio of 1 or more is rejected along with non-finite or non-positive inputs;
        // the spring then jumps to target, or to 0 when target is not finite.
        if (
                !Float.isFinite(position) ||
                !Float.isFinite(velocity) ||
                !Float.isFinite(target) ||
                !Float.isFinite(stiffness) ||
                stiffness <= 0f ||
                !Float.isFinite(dampingRatio) ||
                dampingRatio <= 0f ||
                dampingRatio >= 1f
        ) {
            position = Float.isFinite(target) ? target : 0f;
            velocity = 0f;
            return;
        }
        double omega = Math.sqrt(stiffness);
        double alpha = dampingRatio * omega;
        double omegaD = Math.sqrt(1.0 - dampingRatio * dampingRatio) * omega;
        double x = (double) position - target;
        double b = (alpha * x + velocity) / omegaD;
        double damping = Math.exp(-alpha * dt);
        double angle = omegaD * dt;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double offset = b * sin + x * cos;
        double newPosition = damping * offset + target;
        double newVelocity = (b * omegaD * cos + -x * omegaD * sin - alpha * offset) * damping;
        position = (float) newPosition;
        velocity = (float) newVelocity;
    }
}
