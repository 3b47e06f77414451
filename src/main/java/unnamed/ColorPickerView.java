/*
 * Saturation and brightness picker for one hue. It draws a horizontal gradient from white to the
 * hue, overlays a vertical gradient from transparent to black, and marks the current saturation
 * and brightness with a circle. Touches are converted into a clamped saturation and brightness
 * pair and passed to the listener. Touch handling does not change the view's own fields.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public final class ColorPickerView extends View {
    public float hue;
    public float saturation;
    public float brightness;
    public float[] hsv;
    public LinearGradient saturationGradient;
    public LinearGradient brightnessGradient;
    public Paint fillPaint;
    public Paint markerPaint;
    public Function2 listener;

    /**
     * Rebuilds both gradients from the current size and hue. If the width or height is zero, it
     * returns early and the old shaders stay. A negative hue is treated as zero, and hsv is
     * written in place, so its other entries decide the right-hand color.
     */
    public final void a() {
        float[] fArr = this.hsv;
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float f = this.hue;
        if (f < 0.0f) {
            f = 0.0f;
        }
        fArr[0] = f;
        this.saturationGradient = new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, -1, Color.HSVToColor(fArr), Shader.TileMode.CLAMP);
        this.brightnessGradient = new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), 0, -16777216, Shader.TileMode.CLAMP);
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        // Up and cancel hand touch interception back to the parent, and only up counts as a click.
        // Any other action is consumed without effect.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (action == MotionEvent.ACTION_UP) {
                    super.performClick();
                }
            }
            return true;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        Function2 colorChangeListener = this.listener;
        float x = motionEvent.getX();
        int width = getWidth();
        // Width and height are floored at one so the division never divides by zero. With width
        // 200 and x 50, saturation is 0.25. With height 100 and y 20, brightness is 1 - 0.2 = 0.8.
        Float newSaturation = NumberUtils.coerceIn(x / (width < 1 ? 1 : width), 0.0f, 1.0f);
        float y = motionEvent.getY();
        int height = getHeight();
        colorChangeListener.invoke(newSaturation, NumberUtils.coerceIn(1.0f - y / (height < 1 ? 1 : height), 0.0f, 1.0f));
        return true;
    }

    public ColorPickerView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = this.fillPaint;
        paint.setShader(this.saturationGradient);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
        paint.setShader(this.brightnessGradient);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
        // The marker radius is 12 density-independent pixels, and brightness 1 places the marker
        // on the top edge.
        canvas.drawCircle(this.saturation * getWidth(), (1.0f - this.brightness) * getHeight(), getResources().getDisplayMetrics().density * 12.0f, this.markerPaint);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // The gradients span the view's size, so they must be rebuilt whenever the size changes.
        a();
    }
}
