package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A soft light that follows the finger over a stretched view, drawn in the host's overlay. The
 * stretch fills frame each frame (pointer, scale, velocity, edge factor); the renderer turns it
 * into the paint's radial glow, growing with speed between minSize and maxSize.
 */
public final class FollowOverlay extends Drawable {
    public final View host;
    public final float density;
    public final int layer;
    public final float contentWidth;
    public final float contentHeight;
    public final AnimationFrame frame = new AnimationFrame((byte) 0);
    public final int[] screenLocation = new int[2];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Renderer renderer = new Renderer();
    public final float innerRadius;
    public final float outerRadius;
    public final float minSize;
    public final float maxSize;
    public float intensity = 1f;
    public float touchX;
    public float touchY;
    public long lastFrameNanos;

    public FollowOverlay(View host, float density, int layer, float contentWidth, float contentHeight) {
        this.host = host;
        this.density = density;
        this.layer = layer;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.innerRadius = 24f * density;
        this.outerRadius = 96f * density;
        this.minSize = 48f * density;
        this.maxSize = 140f * density;
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint.getShader() == null || paint.getAlpha() == 0) {
            return;
        }
        canvas.drawRect(0f, 0f, host.getWidth(), host.getHeight(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Eases the glow's size toward the drag speed and puts a white radial gradient under the
     * pointer, dimmed near the screen edges.
     */
    public static final class Renderer {
        public float size;

        public final void advance(AnimationFrame frame, float deltaTime, float minSize, float maxSize, Paint paint) {
            float speed = (float) Math.hypot(frame.velocityX, frame.velocityY);
            float target = NumberUtils.coerceIn(minSize + speed * 0.05f, minSize, maxSize);
            size = size <= 0f ? target : size + (target - size) * NumberUtils.coerceIn(deltaTime * 12f, 0f, 1f);
            float strength = NumberUtils.coerceIn(frame.intensity * (1f - frame.edgeFactor) * frame.scale, 0f, 1f);
            int alpha = Math.round(strength * 56f);
            paint.setShader(new RadialGradient(frame.pointerX, frame.pointerY, Math.max(size, 1f),
                    (alpha << 24) | 0xFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
    }
}
