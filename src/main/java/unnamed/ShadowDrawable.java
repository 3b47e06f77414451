/*
 * Drawable that paints two shadow layers, a cast shadow and a contact shadow, around its bounds
 * and then draws an optional wrapped drawable on top. The constructor builds one TextureMetrics
 * per layer and fixes per-layer opacities, adjusting both when pressed. setProgress eases a
 * progress value into scale, which multiplies both opacities at draw time. draw asks
 * ShadowRenderer for each visible layer's texture and stretches it as a nine-patch over the bounds
 * grown by that layer's padding, while most other Drawable calls are forwarded to the wrapped
 * drawable when there is one.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable implements ProgressDrawable {

    public final ShadowOptions config;
    /**
     * Eased progress in [0, 1] multiplying both layer alphas in draw; it starts at 1, so shadows
     * show at full base opacity until progress is set.
     */
    public float scale;

    /**
     * Metrics for the cast layer, built with the configured blur and vertical offset.
     */
    public final TextureMetrics primaryShadow;
    /**
     * Metrics for the contact layer, built with zero blur and zero offset.
     */
    public final TextureMetrics secondaryShadow;

    /**
     * Reused on every draw to hold each layer's outset rectangle instead of allocating.
     */
    public final RectF primaryBounds;
    public final RectF secondaryBounds;

    /**
     * Base opacities in [0, 1]: index 0 for the cast layer, index 1 for the contact layer.
     */
    public final float[] alphas;
    public final Paint primaryPaint;
    public final Paint secondaryPaint;

    /**
     * Scratch cut points for nine-patch slicing: four destination x stops, four y stops and four
     * texture offsets, giving three spans per axis.
     */
    public final float[] xStops;
    public final float[] yStops;
    public final int[] patchIndices;
    /**
     * Reused source and destination rectangles for the patch being drawn.
     */
    public final Rect cornerSrc;
    public final Rect cornerDst;
    public final float shadowPadding;
    /**
     * Drawable painted above the shadows; when null, forwarded calls fall back to defaults.
     */
    public final Drawable wrapped;

    public ShadowDrawable(Drawable wrapped, float cornerRadius, float density, ShadowOptions config, boolean pressed) {
        this.config = config;
        // Flag 3 combines anti-aliasing and bitmap filtering, so stretched shadow textures stay
        // smooth.
        this.primaryPaint = new Paint(3);
        this.secondaryPaint = new Paint(3);
        this.cornerSrc = new Rect();
        this.cornerDst = new Rect();
        this.primaryBounds = new RectF();
        this.secondaryBounds = new RectF();
        // Pressed example with opacity 0.5 and contact opacity 0.3: cast becomes min(0.675, 0.6) =
        // 0.6 and contact 0.18.
        this.alphas = !pressed ? new float[]{config.opacity, config.contactOpacity} : new float[]{Math.min(config.opacity * 1.35f, 0.6f), config.contactOpacity * 0.6f};
        float padding = this.shadowPadding = 0.0f * density;
        float offsetY = config.offsetYDp * density;
        // The cast layer's corner radius is cornerRadius plus the padding clamped at 0; blur and
        // offset convert from dp by multiplying by density.
        this.primaryShadow = CommonUtilKt.createShadowParams(Layer.CAST, (this.shadowPadding < 0.0f ? 0.0f : this.shadowPadding) + cornerRadius, config.blurRadiusDp * density, density, offsetY);
        this.secondaryShadow = CommonUtilKt.createShadowParams(Layer.CONTACT, cornerRadius + (this.shadowPadding < 0.0f ? 0.0f : padding), 0.0f, density, 0.0f);
        this.scale = 1.0f;
        this.xStops = new float[4];
        this.yStops = new float[4];
        this.patchIndices = new int[4];
        this.wrapped = wrapped;

        // SRC_IN with an opaque copy of the configured color recolors the texture pixels while
        // keeping their own alpha, so layer opacity is controlled by the paint alpha alone.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ColorUtils.withAlpha(config.color, 255), PorterDuff.Mode.SRC_IN);
        this.primaryPaint.setColorFilter(colorFilter);
        this.secondaryPaint.setColorFilter(colorFilter);

        // Initial alphas from the base opacities, e.g. 0.5 gives (int)127.5 = 127; draw recomputes
        // both with scale.
        this.primaryPaint.setAlpha(NumberUtils.coerceIn((int) (this.alphas[0] * 255.0f), (int)0, (int)255));
        this.secondaryPaint.setAlpha(NumberUtils.coerceIn((int) (this.alphas[1] * 255.0f), (int)0, (int)255));
    }

    @Override
    public void setProgress(float f, LayerSource layerSource) {
        // A NaN progress is ignored entirely, including the forward to the wrapped drawable.
        if (!Float.isNaN(f)) {
            float this_$iv = NumberUtils.coerceIn(f, 0.0f, 1.0f);
            float curved$iv = Easing.power(this_$iv, 1.5f);
            float new$iv = NumberUtils.coerceIn(curved$iv, 0.0f, 1.0f);
            // Invalidation happens only when the eased value actually changes, avoiding redundant
            // redraws.
            if (new$iv != this.scale) {
                this.scale = new$iv;
                invalidateSelf();
            }
            Drawable drawable = this.wrapped;
            // The wrapped drawable receives the raw progress, not the eased scale.
            ProgressDrawable progressDrawable2 = !(drawable instanceof ProgressDrawable) ? null : (ProgressDrawable) drawable;
            if (progressDrawable2 != null) {
                progressDrawable2.setProgress(f, layerSource);
            }
        }
    }

    // Draws the shadow texture as a 3x3 nine-patch stretched over destRect.
    public final void drawNinePatch(Canvas canvas, Bitmap texture, TextureMetrics params, RectF destRect, Paint paint) {
        // Texture cut offset: padding plus corner pixels, the fixed band kept unstretched at each
        // texture edge.
        int pixelSpacing = params.texturePadPx + params.textureCornerPx;
        int textureSize = params.textureSidePx;
        // Destination width of each fixed band, raised to at least 1 and then capped at half the
        // shorter side so opposite bands cannot cross; e.g. a 10 x 40 rect with padPx + cornerPx =
        // 12 gives min(12, 5) = 5.
        float fixedWidth = (params.padPx + params.cornerPx + this.shadowPadding);
        if (fixedWidth < 1.0f) {
            fixedWidth = 1.0f;
        }
        float halfMidWidth = Math.min(destRect.width(), destRect.height()) * 0.5f;
        if (fixedWidth > halfMidWidth) {
            fixedWidth = halfMidWidth;
        }
        // Stops 0 to 3 split the destination into three columns and three rows; only the middle
        // ones stretch.
        this.xStops[0] = destRect.left;
        this.xStops[1] = destRect.left + fixedWidth;
        this.xStops[2] = destRect.right - fixedWidth;
        this.xStops[3] = destRect.right;
        this.yStops[0] = destRect.top;
        this.yStops[1] = destRect.top + fixedWidth;
        this.yStops[2] = destRect.bottom - fixedWidth;
        this.yStops[3] = destRect.bottom;
        // Matching texture cuts: corners span pixelSpacing pixels and the remainder of
        // textureSidePx forms the middle.
        this.patchIndices[0] = 0;
        this.patchIndices[1] = pixelSpacing;
        this.patchIndices[2] = textureSize - pixelSpacing;
        this.patchIndices[3] = textureSize;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Patches with zero or negative width or height are skipped, e.g. the middle
                // column when fixedWidth equals half the width.
                if (!(this.xStops[col + 1] <= this.xStops[col])) {
                    if (!(this.yStops[row + 1] <= this.yStops[row])) {
                        this.cornerSrc.set(this.patchIndices[col], this.patchIndices[row], this.patchIndices[col + 1], this.patchIndices[row + 1]);
                        // Destination edges are truncated to int, so patch edges can shift by
                        // under one pixel.
                        this.cornerDst.set((int)this.xStops[col], (int)this.yStops[row], (int)this.xStops[col + 1], (int)this.yStops[row + 1]);
                        canvas.drawBitmap(texture, this.cornerSrc, this.cornerDst, paint);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // With empty bounds no shadow is drawn, only the wrapped drawable.
        if (getBounds().isEmpty()) {
            if (this.wrapped != null) {
                this.wrapped.draw(canvas);
            }
            return;
        }

        // Keeps the wrapped drawable's callback in sync so its invalidations reach the same host
        // as this drawable's.
        if (!(this.wrapped == null || this.wrapped.getCallback() == getCallback())) {
            this.wrapped.setCallback(getCallback());
        }

        // Alpha is base opacity times 255 times scale, clamped to [0, 255]; e.g. 0.5 with scale
        // 0.5 gives (int)63.75 = 63.
        int primaryAlpha = NumberUtils.coerceIn((int) (this.alphas[0] * 255.0f * 1.0f * this.scale), (int)0, (int)255);
        this.primaryPaint.setAlpha(primaryAlpha);
        int secondaryAlpha = NumberUtils.coerceIn((int) (this.alphas[1] * 255.0f * 1.0f * this.scale), (int)0, (int)255);
        this.secondaryPaint.setAlpha(secondaryAlpha);
        Bitmap primaryTexture = null;
        // A texture is requested only for a layer with visible alpha, and a null texture also
        // skips that layer.
        if (this.primaryPaint.getAlpha() > 0) {
            primaryTexture = ShadowRenderer.render(this.primaryShadow);
        }
        if (primaryTexture != null) {
            // The layer rectangle grows by its padding on every side so the blur extends past the
            // bounds.
            float spreadPad = this.primaryShadow.padPx + this.shadowPadding;
            float left = getBounds().left - spreadPad;
            float top = getBounds().top - spreadPad;
            float right = getBounds().right + spreadPad;
            float bottom = getBounds().bottom + spreadPad;
            this.primaryBounds.set(left, top, right, bottom);
            this.drawNinePatch(canvas, primaryTexture, this.primaryShadow, this.primaryBounds, this.primaryPaint);
        }
        Bitmap secondaryTexture = null;
        if (this.secondaryPaint.getAlpha() > 0) {
            secondaryTexture = ShadowRenderer.render(this.secondaryShadow);
        }
        if (secondaryTexture != null) {
            float spreadPad2 = this.secondaryShadow.padPx + this.shadowPadding;
            float left2 = getBounds().left - spreadPad2;
            float top2 = getBounds().top - spreadPad2;
            float right2 = getBounds().right + spreadPad2;
            float bottom2 = getBounds().bottom + spreadPad2;
            this.secondaryBounds.set(left2, top2, right2, bottom2);
            this.drawNinePatch(canvas, secondaryTexture, this.secondaryShadow, this.secondaryBounds, this.secondaryPaint);
        }
        // The wrapped drawable draws last, above both shadows.
        if (this.wrapped != null) {
            this.wrapped.draw(canvas);
        }
    }

    /**
     * Alpha and color filter go to the wrapped drawable only; the shadow paints keep their own
     * alpha and tint.
     */
    @Override
    public void setAlpha(int alpha) {
        if (this.wrapped != null) {
            this.wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.wrapped != null) {
            this.wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, matching the partly transparent shadows.
        return -3;
    }

    @Override
    public int getAlpha() {
        return this.wrapped != null ? this.wrapped.getAlpha() : 255;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (this.wrapped != null) {
            this.wrapped.setVisible(visible, restart);
        }
        // Returns the superclass's visibility-change result, not the wrapped drawable's.
        return super.setVisible(visible, restart);
    }

    @Override
    public boolean isStateful() {
        return this.wrapped != null && this.wrapped.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        if (this.wrapped == null) {
            return false;
        }
        // A wrapped drawable that is not stateful reports no state change.
        if (this.wrapped.isStateful()) {
            return this.wrapped.setState(state);
        }
        return false;
    }

    @Override
    public int getChangingConfigurations() {
        return this.wrapped != null ? this.wrapped.getChangingConfigurations() : 0;
    }

    @Override
    public void jumpToCurrentState() {
        if (this.wrapped != null) {
            this.wrapped.jumpToCurrentState();
        }
    }

    @Override
    public boolean onLevelChange(int level) {
        return this.wrapped != null && this.wrapped.setLevel(level);
    }

    /**
     * Bounds are mirrored to the wrapped drawable so it fills the area the shadows surround.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        if (this.wrapped != null) {
            this.wrapped.setBounds(bounds);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline follows the wrapped drawable when one is present.
        if (this.wrapped != null) {
            this.wrapped.getOutline(outline);
        } else {
            super.getOutline(outline);
        }
    }

    @Override
    public void setHotspot(float x, float y) {
        if (this.wrapped != null) {
            this.wrapped.setHotspot(x, y);
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (this.wrapped != null) {
            this.wrapped.setTintList(tint);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        if (this.wrapped != null) {
            this.wrapped.setTintMode(tintMode);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size when nothing is wrapped.
        return this.wrapped != null ? this.wrapped.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.wrapped != null ? this.wrapped.getIntrinsicHeight() : -1;
    }

}
