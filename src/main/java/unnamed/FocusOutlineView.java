package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

/**
 * Overlay of a SegmentedControl that draws a soft glow where the finger is. Each frame the control
 * fills tracker; state turns it into the glow (focus), which follows the touch with a lag, grows
 * with the press and fades near the screen edges.
 */
public final class FocusOutlineView extends View {
    public final MotionSample tracker = new MotionSample();
    public final GlowState state = new GlowState();
    public final int[] location = new int[2];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long lastTimeNanos;
    public float lastX;
    public float lastY;
    public float spread;
    public float decay;

    public FocusOutlineView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        spread = 48f * density;
        decay = 6f;
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        FocusState focus = state.focus;
        if (!focus.active || focus.intensity <= 0.004f || focus.radius <= 0f) {
            return;
        }
        int alpha = Math.round(NumberUtils.coerceIn(focus.intensity, 0f, 1f) * 72f);
        paint.setShader(new RadialGradient(focus.x, focus.y, focus.radius, (alpha << 24) | 0xFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(focus.x, focus.y, focus.radius, paint);
    }

    /**
     * The motion history behind the glow: the last sample seen, the offset's speed and
     * acceleration, and the glow's own position and speed.
     */
    public static final class GlowState {
        public final FocusState focus = new FocusState();
        public float lastPress = Float.NaN;
        public float lastOffsetX = Float.NaN;
        public float lastOffsetY = Float.NaN;
        public float velocityX;
        public float velocityY;
        public float accelerationX;
        public float accelerationY;
        public float lastRelativeX = Float.NaN;
        public float lastRelativeY = Float.NaN;
        public float glowX;
        public float glowY;
        public float glowVelocityX;
        public float glowVelocityY;
        public float lastEdgeDistance = Float.NaN;

        /**
         * Moves the glow toward the touch with a spring of the given stiffness, sized by spread
         * and the press; decay is how fast it fades (per second) once the press ends.
         */
        public final void update(MotionSample sample, float dt, float spread, int stiffness, float decay) {
            float step = NumberUtils.coerceIn(dt, 0f, 0.05f);
            if (step > 0f && !Float.isNaN(lastOffsetX)) {
                float newVelocityX = sample.velocityX;
                float newVelocityY = sample.velocityY;
                accelerationX = (newVelocityX - velocityX) / step;
                accelerationY = (newVelocityY - velocityY) / step;
            }
            velocityX = sample.velocityX;
            velocityY = sample.velocityY;
            lastOffsetX = sample.offsetX;
            lastOffsetY = sample.offsetY;
            if (Float.isNaN(lastRelativeX)) {
                glowX = sample.relativeX;
                glowY = sample.relativeY;
            }
            lastRelativeX = sample.relativeX;
            lastRelativeY = sample.relativeY;
            // Critically damped follow: the glow trails the finger and never overshoots.
            float damping = 2f * (float) Math.sqrt(stiffness);
            glowVelocityX += ((sample.relativeX - glowX) * stiffness - glowVelocityX * damping) * step;
            glowVelocityY += ((sample.relativeY - glowY) * stiffness - glowVelocityY * damping) * step;
            glowX += glowVelocityX * step;
            glowY += glowVelocityY * step;
            lastPress = sample.press;
            lastEdgeDistance = sample.edgeDistance;
            FocusState out = focus;
            out.x = glowX;
            out.y = glowY;
            out.velocityX = glowVelocityX;
            out.velocityY = glowVelocityY;
            float target = NumberUtils.coerceIn(sample.press, 0f, 1f) * NumberUtils.coerceIn(sample.edgeDistance / Math.max(spread, 1f), 0f, 1f);
            out.intensity = target >= out.intensity ? target : Math.max(target, out.intensity - decay * step);
            out.radius = spread * (0.6f + 0.4f * NumberUtils.coerceIn(sample.press, 0f, 1f));
            out.phase = (out.phase + step) % 1f;
            out.frameCount++;
            out.active = out.intensity > 0f;
        }
    }
}
