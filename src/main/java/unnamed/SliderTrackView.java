/*
 * Paints a slider's track over this FrameLayout's children, taking geometry, colours and state
 * from the Slider model while keeping its own paints, paths and cached shader inputs. dispatchDraw
 * draws the children and then drawTrack. drawTrack takes one of two paths. The capsule path is
 * clipped to trackOutline and draws a rounded fill, tick dots, a small bar, a glow clipped to the
 * fill and a two-tone icon. Other shapes get a drawable or rounded fill, dots or Fluent/Mica tick
 * lines, and a glow. updateFillShader sets the fill paint and makes updateGlowShader rebuild the
 * glow gradient. anchorX, focusX, glowAlpha and trackOutline are read here but never assigned in
 * this class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.widget.FrameLayout;

public final class SliderTrackView extends FrameLayout {
    /**
     * X position kept clear of tick dots when a handle is shown, or in the PRISM style.
     */
    public float focusX;
    /**
     * Paint(1) sets the anti-alias flag, and every paint here uses it.
     */
    public final Paint fillPaint = new Paint(1);
    public final Paint tickPaint = new Paint(1);
    public final Paint thumbPaint = new Paint(1);
    public final Paint glowPaint = new Paint(1);
    public final Paint highlightPaint = new Paint(1);
    public final Path trackOutline = new Path();
    public final Path clipPath = new Path();
    public final RectF trackRect = new RectF();
    public final RectF thumbRect = new RectF();
    /**
     * NaN until the first shader build. Because NaN equals nothing, the first updateGlowShader
     * call that gets past its early return always builds a shader.
     */
    public float hdrScale = Float.NaN;
    /**
     * Also NaN at start. updateFillShader resets it to NaN to force the next glow rebuild.
     */
    public float glowRadius = Float.NaN;
    public float anchorX;
    /**
     * Glow strength, clamped to [0, 1] when drawn; zero or less hides the glow. It also raises the
     * alpha of the capsule bar.
     */
    public float glowAlpha;
    public final Slider model;

    public SliderTrackView(Slider slider, Context context) {
        super(context);
        this.model = slider;
        setWillNotDraw(false);
    }

    /**
     * f is the glow's centre x, and its centre y is the track's vertical middle. Nothing is drawn
     * when the icon is hidden, the alpha is not positive, or no shader exists yet. Example:
     * glowAlpha 0.5 gives 0.5 × 0.85 × 255 + 0.5 = 108.875, which truncates to 108.
     */
    public final void drawGlow(Canvas canvas, float f) {
        Slider slider = this.model;
        if (!slider.iconVisible || this.glowAlpha <= 0.0f || this.glowPaint.getShader() == null) {
            return;
        }
        Paint paint = this.glowPaint;
        RectF rectF = slider.trackRect;
        paint.setAlpha((int) ((NumberUtils.coerceIn(this.glowAlpha, 0.0f, 1.0f) * 0.85f * 255.0f) + 0.5f));
        float centerY = rectF.centerY();
        int save = canvas.save();
        // The gradient is centred on the origin, so translating moves it to the glow point.
        // Restoring the saved count on both paths keeps the translation out of later drawing.
        canvas.translate(f, centerY);
        try {
            canvas.drawCircle(0.0f, 0.0f, this.glowRadius, paint);
            canvas.restoreToCount(save);
        } catch (Throwable th) {
            canvas.restoreToCount(save);
            throw th;
        }
    }

    /**
     * f to f2 is the filled span, f3 the dot radius, f4 an x to keep clear and f5 the half-width
     * kept clear around it. Dots inside the filled span use thumbBorderColor and the rest use
     * thumbTintColor. With f4 NaN the distance test is false, so no dot is skipped.
     */
    public final void drawTicks(Canvas canvas, float f, float f2, float f3, float f4, float f5) {
        Slider slider = this.model;
        slider.settings.getClass();
        SliderRange sliderRange = slider.range;
        sliderRange.getClass();
        int countSteps = ModuleUtils.countSteps(sliderRange.to, sliderRange.step);
        // Dots appear only when ModuleUtils.isValidStepCount accepts the step count for the track
        // length with a 10dp spacing.
        if (ModuleUtils.isValidStepCount(countSteps, slider.trackEnd - slider.trackStart, 10.0f * slider.density)) {
            boolean isRtlOf = Slider.isRtlOf(slider);
            RectF rectF = slider.trackRect;
            float centerY = rectF.centerY();
            // The first and last steps get no dot
            for (int i = 1; i < countSteps - 1; i++) {
                SliderRange sliderRange2 = slider.range;
                sliderRange2.getClass();
                float stepValue = ModuleUtils.stepValue(i, sliderRange2.to, sliderRange2.step);
                SliderRange sliderRange3 = slider.range;
                sliderRange3.getClass();
                float normalizeRange = ModuleUtils.normalizeRange(stepValue, 0.0f, sliderRange3.to);
                float f6 = slider.trackStart;
                float f7 = slider.trackEnd;
                // Each step value is normalised over 0 to range.to and then mapped between
                // trackStart and trackEnd, with the RTL flag passed along.
                float lerpClamped = ModuleUtils.lerpClamped(normalizeRange, f6, f7, isRtlOf);
                // Dots too close to the excluded position are skipped
                if (!(Math.abs(lerpClamped - f4) < f5)) {
                    int i2 = (f <= lerpClamped && lerpClamped <= f2) ? slider.thumbBorderColor : slider.thumbTintColor;
                    Paint paint = this.tickPaint;
                    paint.setColor(i2);
                    canvas.drawCircle(lerpClamped, centerY, f3, paint);
                }
            }
        }
    }

    /**
     * Rebuilds the glow gradient only when the HDR ratio or the radius differs from the cached
     * hdrScale and glowRadius. It returns early, leaving the cache as it was, when the icon is
     * hidden or the track is empty.
     */
    public final void updateGlowShader() {
        float f;
        Slider slider = this.model;
        RectF rectF = slider.trackRect;
        if (!slider.iconVisible || rectF.isEmpty()) {
            return;
        }
        Display display = getDisplay();
        if (display != null && display.isHdrSdrRatioAvailable()) {
            f = display.getHdrSdrRatio();
        } else {
            f = 1.0f;
        }
        slider.settings.getClass();
        // On HDR displays the glow is brightened by the HDR/SDR ratio, capped at 2
        float ratio;
        // Non-finite ratios, and ratios up to 1.01, become 1. Math.min(2, 4) is 2, so a display
        // ratio of 3.0 gives 2.0, while 1.5 stays 1.5.
        if (!(Math.abs(f) <= Float.MAX_VALUE) || !(Math.abs(2.0f) <= Float.MAX_VALUE) || f <= 1.01f || (ratio = Math.min(f, Math.min(2.0f, 4.0f))) < 1.0f) {
            ratio = 1.0f;
        }
        float height;
        float scale;
        // Capsule glows have a radius of 1.25 track heights. Other shapes use 1.5 times the larger
        // of handle height and track height. A 20px capsule track gives a radius of 25.
        if (slider.variant == ShapeMode.CAPSULE) {
            height = rectF.height();
            scale = 1.25f;
        } else {
            height = Math.max(slider.handleHeight, rectF.height());
            scale = 1.5f;
        }
        float radius = height * scale;
        if (ratio != this.hdrScale || radius != this.glowRadius) {
            this.hdrScale = ratio;
            this.glowRadius = radius;
            Shader radialGradient;
            if (ratio > 1.0f) {
                // Extended sRGB allows components above 1, so white packed at the ratio draws
                // brighter than SDR white. Alpha falls 1, 0.55, 0 across the stops 0, 0.3 and 1.
                ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
                colorSpace.getClass();
                long[] colors = {Color.pack(ratio, ratio, ratio, 1.0f, colorSpace), Color.pack(ratio, ratio, ratio, 0.55f, colorSpace), Color.pack(ratio, ratio, ratio, 0.0f, colorSpace)};
                radialGradient = new RadialGradient(0.0f, 0.0f, radius, colors, new float[]{0.0f, 0.3f, 1.0f}, Shader.TileMode.CLAMP);
            } else {
                // -1 is opaque white, the middle stop is white at alpha 140 (about 0.55, like the
                // HDR gradient), and 0 is transparent.
                radialGradient = new RadialGradient(0.0f, 0.0f, radius, new int[]{-1, (NumberUtils.coerceIn(140, 0, 255) << 24) | 16777215, 0}, new float[]{0.0f, 0.3f, 1.0f}, Shader.TileMode.CLAMP);
            }
            this.glowPaint.setShader(radialGradient);
        }
    }

    /**
     * Draws nothing until the model is initialized and its track rectangle is non-empty.
     * this.trackRect is scratch space for the fill shape and is separate from slider.trackRect.
     */
    public final void drawTrack(Canvas canvas) {
        Slider slider = this.model;
        float density = slider.density;
        RectF rectF = slider.trackRect;
        if (slider.initialized && !rectF.isEmpty()) {
            boolean isRtlOf = Slider.isRtlOf(slider);
            // The filled part runs from the anchor to the end in RTL, from the start to the anchor otherwise
            float f;
            if (isRtlOf) {
                f = this.anchorX;
            } else {
                f = rectF.left;
            }
            float f2;
            if (isRtlOf) {
                f2 = rectF.right;
            } else {
                f2 = this.anchorX;
            }
            ShapeMode shapeMode = slider.variant;
            ShapeMode shapeMode2 = ShapeMode.CAPSULE;
            Paint paint2 = this.fillPaint;
            RectF fillRect = this.trackRect;
            if (shapeMode == shapeMode2) {
                Paint paint3 = this.thumbPaint;
                RectF rectF2 = this.thumbRect;
                Paint paint4 = this.highlightPaint;
                Path path = this.clipPath;
                float height2 = rectF.height();
                float f3 = height2 / 2.0f;
                float fillEnd;
                int save = canvas.save();
                // Everything up to the matching restore is clipped to trackOutline. The finally
                // blocks restore the canvas even when drawing throws.
                canvas.clipPath(this.trackOutline);
                try {
                    int i4 = slider.iconTintColor;
                    // A non-zero iconTintColor paints the whole track rectangle first, beneath the
                    // fill.
                    if (i4 != 0) {
                        paint4.setColor(i4);
                        canvas.drawRect(rectF, paint4);
                    }
                    // The rounded fill is extended past the track edge so only its leading end is rounded
                    float f4 = isRtlOf ? f : f - height2;
                    float f5 = rectF.top;
                    // fillEnd keeps the unextended end for the ticks, the bar and the icon clip.
                    // Example in LTR: left 0, anchor 100 and height 20 give a fill from -20 to 100
                    // with radius 10, and its left cap lies outside the clip.
                    fillEnd = f2;
                    if (isRtlOf) {
                        f2 += height2;
                    }
                    fillRect.set(f4, f5, f2, rectF.bottom);
                    canvas.drawRoundRect(fillRect, f3, f3, paint2);
                    // Dots are 4dp across.
                    float f6 = 4.0f * density / 2.0f;
                    float handleWidth = slider.handleWidth;
                    // With a handle, the kept-clear zone is centred on focusX with a half-width of
                    // 0.2 heights plus half the handle width. Height 20 and handle 30 give 4 + 15
                    // = 19. Without a handle, the zone is half a height either side of anchorX.
                    drawTicks(canvas, f, fillEnd, f6, handleWidth > 0.0f ? this.focusX : this.anchorX, handleWidth > 0.0f ? (height2 * 0.2f) + (handleWidth / 2.0f) : height2 * 0.5f);
                    // With no handle, and once the fill is at least one track height long, a bar
                    // 3dp wide and 0.4 heights tall is drawn 9dp inside the fill's leading edge.
                    if (slider.handleWidth <= 0.0f && fillEnd - f >= height2) {
                        float f8 = 9.0f * density;
                        float f9 = 3.0f * density / 2.0f;
                        float f10 = 0.4f * height2;
                        float f11 = isRtlOf ? f8 + f : fillEnd - f8;
                        float f12 = f11 - f9;
                        float centerY = rectF.centerY();
                        float f13 = f10 / 2.0f;
                        rectF2.set(f12, centerY - f13, f11 + f9, rectF.centerY() + f13);
                        // RGB comes from activeTrackColor. Alpha runs from 110 at glowAlpha 0 to
                        // 220 at glowAlpha 1.
                        paint3.setColor(slider.activeTrackColor & 16777215 | NumberUtils.coerceIn((int) ((this.glowAlpha * 110.0f) + 110.0f), 0, 255) << 24);
                        canvas.drawRoundRect(rectF2, f9, f9, paint3);
                    }
                    float handleWidth2 = slider.handleWidth;
                    float glowX = this.anchorX;
                    // Without a handle, the glow centre moves 0.3 heights back into the fill: left
                    // in LTR, right in RTL.
                    if (!(handleWidth2 > 0.0f)) {
                        float height3 = height2 * 0.3f;
                        if (isRtlOf) {
                            glowX = height3 + glowX;
                        } else {
                            glowX -= height3;
                        }
                    }
                    // The glow is clipped to the rounded fill shape, inside the outline clip, so
                    // it does not show over the unfilled part.
                    path.rewind();
                    path.addRoundRect(fillRect, f3, f3, Path.Direction.CW);
                    int save2 = canvas.save();
                    canvas.clipPath(path);
                    try {
                        drawGlow(canvas, glowX);
                    } finally {
                        canvas.restoreToCount(save2);
                    }
                } finally {
                    canvas.restoreToCount(save);
                }
                // The icon is drawn after the outline clip is restored, so only the two rectangle
                // clips below bound it.
                Drawable drawable = slider.icon;
                if (drawable == null) {
                    return;
                }
                Rect bounds = drawable.getBounds();
                bounds.getClass();
                if (bounds.isEmpty()) {
                    return;
                }
                // The icon is tinted differently over the filled and the unfilled part
                float top = rectF.top;
                float bottom = rectF.bottom;
                int save3 = canvas.save();
                canvas.clipRect(f, top, fillEnd, bottom);
                try {
                    drawable.setColorFilter(slider.activeFilter);
                    drawable.draw(canvas);
                } finally {
                    canvas.restoreToCount(save3);
                }
                int save4 = canvas.save();
                try {
                    // clipOutRect keeps everything except the filled span, so the two passes
                    // together cover the icon once. The drawable keeps the inactive filter
                    // afterwards.
                    canvas.clipOutRect(f, rectF.top, fillEnd, rectF.bottom);
                    drawable.setColorFilter(slider.inactiveFilter);
                    drawable.draw(canvas);
                } finally {
                    canvas.restoreToCount(save4);
                }
                return;
            }
            // For other shapes, the corner radius is half the track height and the fill rectangle
            // is not extended.
            float height5 = rectF.height() / 2.0f;
            fillRect.set(f, rectF.top, f2, rectF.bottom);
            SliderTrackModel opaqueDrawable = slider.trackModel;
            // A model drawable replaces the paint fill and gets bounds truncated to ints. An empty
            // or reversed span draws nothing.
            if (opaqueDrawable != null) {
                if (f2 - f > 0.0f) {
                    opaqueDrawable.setBounds((int) f, (int) rectF.top, (int) f2, (int) rectF.bottom);
                    opaqueDrawable.draw(canvas);
                }
            } else {
                SliderStyle sliderStyle = slider.style;
                SliderStyle sliderStyle2 = SliderStyle.FLUENT;
                // Fluent and Mica drop the fill gradient for a state colour from
                // TrackColors.resolve and use a 2dp corner radius. The shader stays cleared until
                // updateFillShader runs again.
                if (sliderStyle == sliderStyle2 || sliderStyle == SliderStyle.MICA) {
                    paint2.setShader(null);
                    paint2.setColor(TrackColors.resolve(slider.colors.accentColor, slider.darkTheme, slider.isEnabled(), slider.pressed, slider.hovered));
                }
                SliderStyle sliderStyle3 = slider.style;
                if (sliderStyle3 == sliderStyle2 || sliderStyle3 == SliderStyle.MICA) {
                    height5 = 2.0f * density;
                }
                if (f2 - f > 0.0f) {
                    canvas.drawRoundRect(fillRect, height5, height5, paint2);
                }
            }
            SliderStyle style = slider.style;
            if (style != SliderStyle.FLUENT && style != SliderStyle.MICA) {
                // Other styles use dots with a radius of 0.2 heights. Only PRISM keeps a zone
                // clear around focusX; the NaN passed otherwise disables the skip.
                drawTicks(canvas, f, f2, rectF.height() * 0.2f, slider.style == SliderStyle.PRISM ? this.focusX : Float.NaN, slider.handleWidth / 2.0f);
            } else {
                // Fluent and Mica styles draw tick lines below the track instead of dots
                slider.settings.getClass();
                SliderRange sliderRange = slider.range;
                sliderRange.getClass();
                int countSteps = ModuleUtils.countSteps(sliderRange.to, sliderRange.step);
                if (ModuleUtils.isValidStepCount(countSteps, slider.trackEnd - slider.trackStart, 10.0f * density)) {
                    boolean isRtlOf2 = Slider.isRtlOf(slider);
                    // Lines are 1dp wide and 4dp tall, starting 3dp below a handle centred in the
                    // view. A view of 48, a handle of 20 and density 1 place them from 37 to 41.
                    // Unlike the dots, every step gets a line, both ends included.
                    float f18 = 3.0f * density + (getHeight() + slider.handleHeight) / 2.0f;
                    float f20 = 4.0f * density + f18;
                    float f21 = density / 2.0f;
                    int i7 = slider.thumbBorderColor;
                    Paint paint5 = this.tickPaint;
                    paint5.setColor(i7);
                    for (int i8 = 0; i8 < countSteps; i8++) {
                        SliderRange sliderRange2 = slider.range;
                        sliderRange2.getClass();
                        float stepValue = ModuleUtils.stepValue(i8, sliderRange2.to, sliderRange2.step);
                        SliderRange sliderRange3 = slider.range;
                        sliderRange3.getClass();
                        float lerpClamped = ModuleUtils.lerpClamped(ModuleUtils.normalizeRange(stepValue, 0.0f, sliderRange3.to), slider.trackStart, slider.trackEnd, isRtlOf2);
                        canvas.drawRect(lerpClamped - f21, f18, lerpClamped + f21, f20, paint5);
                    }
                }
            }
            // Here the glow is not clipped to the fill.
            if (slider.iconVisible) {
                drawGlow(canvas, this.anchorX);
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.getClass();
        // Children are drawn first, so the track paints over them.
        super.dispatchDraw(canvas);
        drawTrack(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    /**
     * Returns without touching the paint when the track is empty.
     */
    public final void updateFillShader() {
        Shader shader;
        Slider slider = this.model;
        RectF rectF = slider.trackRect;
        if (rectF.isEmpty()) {
            return;
        }
        // A vertical gradient is used only when the two colours differ. Otherwise the fill is
        // solid trackColor. The paint's alpha also scales the gradient, so it is trackColor's.
        if (slider.trackColor != slider.thumbColor) {
            shader = new LinearGradient(0.0f, rectF.top, 0.0f, rectF.bottom, slider.trackColor, slider.thumbColor, Shader.TileMode.CLAMP);
        } else {
            shader = null;
        }
        Paint paint = this.fillPaint;
        paint.setShader(shader);
        paint.setColor(slider.trackColor);
        // Resetting glowRadius to NaN makes updateGlowShader rebuild even when the ratio and
        // radius are unchanged. invalidate then schedules a redraw.
        this.glowRadius = Float.NaN;
        updateGlowShader();
        invalidate();
    }
}
