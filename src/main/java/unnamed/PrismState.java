package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * The glass "prism" that marks the selected segment of a SegmentedControl: its rounded bounds and
 * clip, the mask of the segment icons and labels it refracts (with a blurred copy), the paints and
 * matrices that draw it, and the springs that swell it under a press. SegmentedControl fills the
 * fields; the springs move here.
 */
public final class PrismState {
    public float density;
    public LumenPrismSelectionOptions options;
    public int tint;
    public RectF bounds;
    public Path clipPath;
    public RectF strokeRect;
    public RectF shadowRect;
    public float cornerRadius;
    public Canvas maskCanvas;
    public Bitmap maskBitmap;
    public Bitmap boundMask;
    public Bitmap blurBitmap;
    public float blurInset;
    public float blurScale;
    public Matrix maskMatrix;
    public Matrix localMatrix;
    public Matrix highlightMatrix;
    public Shader highlightShader;
    public Paint bitmapPaint;
    public Paint fillPaint;
    public Paint shadowPaint;
    public Paint highlightPaint;
    public Paint strokePaint;
    public Paint specularPaint;
    public ShaderHolder shaderHolder;
    public boolean shaderFailed;
    public Drawable[] drawables;
    public int[] layoutCache;
    public boolean dirty;
    public float pressure;
    public SpringMotion scaleXMotion;
    public SpringMotion scaleYMotion;
    public long motionStart;
    public float scaleTarget;
    public float scaleX;
    public float scaleY;
    public float velocityX;
    public float velocityY;
    public boolean settled;
    public float springVelocity;
    public float lastValue;
    public long lastTime;

    /**
     * Aims both scale springs at target, starting from the current scale and speed; immediate
     * jumps there instead.
     */
    public final void setPressure(float target, boolean immediate) {
        scaleTarget = target;
        if (immediate) {
            scaleX = target;
            scaleY = target;
            velocityX = 0f;
            velocityY = 0f;
            settled = true;
            return;
        }
        SpringSpec xSpring = options.scaleXSpring;
        SpringSpec ySpring = options.scaleYSpring;
        scaleXMotion = new SpringMotion(scaleX, target, velocityX, xSpring.stiffness, xSpring.dampingRatio);
        scaleYMotion = new SpringMotion(scaleY, target, velocityY, ySpring.stiffness, ySpring.dampingRatio);
        motionStart = AnimationUtils.currentAnimationTimeMillis();
        settled = false;
    }

    /**
     * Moves the scale springs to time now (animation clock, ms).
     */
    public final void advance(long now) {
        if (settled) {
            return;
        }
        float seconds = Math.max(0L, now - motionStart) / 1000f;
        scaleX = scaleXMotion.getPosition(seconds);
        velocityX = scaleXMotion.getVelocity(seconds);
        scaleY = scaleYMotion.getPosition(seconds);
        velocityY = scaleYMotion.getVelocity(seconds);
    }

    public final float currentScaleX() {
        return scaleX;
    }

    public final float currentScaleY() {
        return scaleY;
    }

    /**
     * Draws every segment's icon and label where they sit in the control, so the prism can bend
     * them.
     */
    public final void drawMask(Canvas canvas, ArrayList items, ArrayList iconViews, ArrayList labelViews) {
        for (int i = 0; i < items.size(); i++) {
            View item = (View) items.get(i);
            drawChild(canvas, item, i < iconViews.size() ? (View) iconViews.get(i) : null);
            drawChild(canvas, item, i < labelViews.size() ? (View) labelViews.get(i) : null);
        }
    }

    public static void drawChild(Canvas canvas, View item, View child) {
        if (child == null || child.getVisibility() != View.VISIBLE) {
            return;
        }
        float left = item.getLeft() + item.getTranslationX();
        float top = item.getTop() + item.getTranslationY();
        for (ViewParent parent = child.getParent(); parent instanceof View && parent != item; parent = parent.getParent()) {
            left += ((View) parent).getLeft();
            top += ((View) parent).getTop();
        }
        int save = canvas.save();
        try {
            canvas.translate(left + child.getLeft(), top + child.getTop());
            child.draw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }
}
