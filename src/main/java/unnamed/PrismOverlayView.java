/*
 * Draws a slider's thumb indicator in one of two forms chosen by the slider's style ordinal: a
 * plain accent dot, or a pill that fades from a solid dot-coloured rounded rect into a layered
 * material look. updateShaders builds the clip path, fill colour and three shaders from shared
 * preset defaults, only for the PRISM style, and runs on each size change. onDraw then reuses
 * those objects, scaling every layer's alpha by progress, and redraws the container background and
 * track, shifted to the thumb's place, inside the rounded clip before the fill layers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Overlay view that draws the slider's indicator: a dot, or a prism-styled pill with surface fill, gradients and a highlight stroke.
 */
public final class PrismOverlayView extends View {

  public final Slider state;

  public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint strokePaint;
  public final Paint topShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // radial press highlight
  public final RectF bounds = new RectF();
  public final RectF strokeBounds = new RectF();
  public final Path clipPath = new Path();

  public float cachedHeight = Float.NaN;

  public float progress; // 0 = dot, 1 = full pill
  public int alpha; // surface fill alpha (0-255)

  public PrismOverlayView(Slider state, Context context) {
    super(context);
    this.state = state;

    Paint sp = new Paint(Paint.ANTI_ALIAS_FLAG);
    sp.setStyle(Paint.Style.STROKE);
    strokePaint = sp;
  }

  public final void updateShaders() {
    // Returns early for other styles or while the view has no size, leaving earlier paths and
    // shaders in place; onSizeChanged calls it again once a size exists.
    if (state.style != SliderStyle.PRISM || getWidth() <= 0 || getHeight() <= 0) return;
    LumenPrismOptions p = PresetDefaults.defaults;
    float w = getWidth();
    float h = getHeight();
    // A corner radius of half the height gives the rounded rect semicircular ends, making it a
    // full pill.
    float r = h / 2f;

    // Cache clip path
    bounds.set(0, 0, w, h);
    clipPath.rewind();
    clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);

    SurfaceOptions surface = p.surface;
    PressOptions press = p.press;
    float pressOpacity = press.glowOpacity;
    PrismInnerShadowOptions innerShadow = p.innerShadow;

    // Glow/fill
    PrismHighlightOptions highlight = p.highlight;
    float highlightOpacity = highlight.opacity;
    Integer cBase = surface.tintColor;
    // Without a preset tint colour the base falls back to near-black in dark theme and near-white
    // otherwise; alpha is applied separately.
    int baseColor = cBase != null ? cBase : (state.darkTheme ? 0x121212 : 0xFAFAFA);
    Float opFill = surface.tintOpacity;
    // Example: with no tint opacity set, 0.06 × 255 = 15.3, cast to 15; coerceIn keeps
    // out-of-range opacities within 0..255.
    alpha = NumberUtils.coerceIn((int) ((opFill != null ? opFill : 0.06f) * 255), 0, 255);
    glowPaint.setColor(ColorUtils.withAlpha(baseColor, alpha));

    // Top shader
    Shader topShader = null;
    if (innerShadow.enabled) {
      int tc = ColorUtils.withAlpha(innerShadow.color, (int)(innerShadow.opacity * 255));
      // Fades from the shadow colour at the top edge to fully transparent at 55% of the height.
      topShader = new LinearGradient(0, 0, 0, h * 0.55f, tc, 0, Shader.TileMode.CLAMP);
    }
    topShaderPaint.setShader(topShader);

    // Radial press highlight centred in the pill
    Shader radial = null;
    if (press.enabled && pressOpacity > 0) {
      int hc = ColorUtils.withAlpha(Color.WHITE, (int)(pressOpacity * 255));
      // Centred horizontally at half height with a radius of 0.6 × the larger side, e.g. 0.6 × 200
      // = 120 px for a 200 × 40 pill.
      radial = new RadialGradient(w / 2f, r, Math.max(w, h) * 0.6f, hc, 0, Shader.TileMode.CLAMP);
    }
    radialPaint.setShader(radial);

    // Stroke (highlight border)
    float strokeWidthDp = (highlight).widthDp * state.density;
    // Width converts dp to pixels by the slider's density, e.g. 1 dp at density 3 gives 3 px.
    strokePaint.setStrokeWidth(strokeWidthDp);
    float sw2 = strokeWidthDp / 2f;
    // Strokes are centred on their path, so insetting by half the width keeps the whole ring
    // inside the view.
    strokeBounds.set(sw2, sw2, w - sw2, h - sw2);

    // Stroke shader direction from the highlight angle
    double angleRad = Math.toRadians(highlight.angleDegrees);
    // The gradient line passes through the centre along the highlight angle, reaching half the
    // width and half the height each way; at 0 degrees it spans the left edge to the right edge.
    float dx = (float) (Math.cos(angleRad) * w / 2f);
    float dy = (float) (Math.sin(angleRad) * h / 2f);
    int hlColor = ColorUtils.withAlpha((highlight).color, (int)(highlightOpacity * 255));

    // 3-position gradient: full colour at both ends, a quarter of its alpha in the middle
    Shader strokeShader = highlight.enabled && highlightOpacity > 0 && strokeWidthDp > 0 ? new LinearGradient(w / 2f - dx, r - dy, w / 2f + dx, r + dy, new int[]{hlColor, ColorUtils.withAlpha(hlColor, (int)(NumberUtils.coerceIn(0.25f, 0f, 1f) * (hlColor >>> 24) + 0.5f)), hlColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP) : null;
    // The middle stop keeps a quarter of the colour's alpha, rounded, so alpha 200 gives 50; no
    // shader is set when the highlight is off, transparent or zero-width, which also skips the
    // stroke in onDraw.
    strokePaint.setShader(strokeShader);
  }

  @Override
  public final int[] onCreateDrawableState(int extraSpace) {
    // Reserves one extra slot for the merged state, so the overlay always reports
    // Slider.STATE_CHECKED to its drawables.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    int[] sCheckedStateSet = Slider.STATE_CHECKED;
    View.mergeDrawableStates(drawableState, sCheckedStateSet);
    return drawableState;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    switch (state.style.ordinal()) {
      case 2:
      case 3:
        dotPaint.setColor(StateMapper.color(state.colors.accentColor, state.darkTheme, state.isEnabled(), state.pressed, state.hovered));
        // Radius is 12 dp halved and scaled by previousAnimTarget, e.g. 12 × 3 / 2 × 1 = 18 px at
        // density 3.
        float dotR = 12 * state.density / 2f * state.previousAnimTarget;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, dotR, dotPaint);
        break;
      case 4:
        Paint glowT = glowPaint;
        Paint radialT = radialPaint;
        Paint topShaderT = topShaderPaint;
        float r = getHeight() / 2f;
        // Example: progress 0.5 gives 127; progress outside 0..1 is clamped to 0 or 255.
        int fillAlpha = NumberUtils.coerceIn((int) (progress * 255), 0, 255);
        if (fillAlpha > 0) {
          // Shifts the canvas so that lastPosition2 lands at the pill's horizontal centre and the
          // view's top offset is undone, lining up the content behind the thumb.
          float dx2 = getWidth() / 2f - state.lastPosition2;
          float dy2 = -(float) getTop();
          // Each save is paired with restoreToCount in a finally block so a failure while drawing
          // cannot leave the canvas clipped or translated.
          int clipSave = canvas.save();
          canvas.clipPath(clipPath);
          try {
            int translateSave = canvas.save();
            canvas.translate(dx2, dy2);
            try {
              // Background of the view behind the thumb, then the track itself
              View content = state.containerView;
              Drawable background = content.getBackground();
              if (background != null) {
                float left = content.getLeft();
                float top = content.getTop();
                int backgroundSave = canvas.save();
                // The background is drawn in the container's parent coordinates by offsetting to
                // the container's left and top.
                canvas.translate(left, top);
                try {
                  background.draw(canvas);
                } finally {
                  canvas.restoreToCount(backgroundSave);
                }
              }
              state.thumbView.drawTrack(canvas);
            } finally {
              canvas.restoreToCount(translateSave);
            }

            // Fill rect with theme surface color scaled by surface opacity and overall progress
            // Pass 1: Surface fill (lowest z-order)
            glowT.setAlpha(((int) ((alpha * fillAlpha / 255 * state.materialOpacity))));
            // The alpha set above uses integer math first: 15 at fillAlpha 127 gives 15 × 127 /
            // 255 = 7, then scaled by materialOpacity.
            canvas.drawRect(bounds, glowT);

            // Pass 2: Inner shadow gradient (top)
            if (topShaderT.getShader() != null) {
              // Paint alpha fades the whole shader layer with progress, on top of the alpha baked
              // into its colours.
              topShaderT.setAlpha(fillAlpha);
              canvas.drawRect(bounds, topShaderT);
            }

            // Pass 3: Radial press highlight (on top of fill layers)
            if (radialT.getShader() != null) {
              radialT.setAlpha(fillAlpha);
              canvas.drawRect(bounds, radialT);
            }
          } finally {
            canvas.restoreToCount(clipSave);
          }

          // Highlight stroke on boundary ring
          Paint sp = strokePaint;
          if (sp.getShader() != null) {
            sp.setAlpha(fillAlpha);
            // Radius shrinks by half the stroke width to match the strokeBounds inset, keeping the
            // ring concentric with the clip.
            float strokeR = r - sp.getStrokeWidth() / 2f;
            canvas.drawRoundRect(strokeBounds, strokeR, strokeR, sp);
          }
        }
        // Inactive fade: draw the dot paint over the pill as progress → 0.
        int dotAlpha = 255 - fillAlpha;
        // At progress 0 the pill is an opaque dotPaint shape, fading out as the layers above fade
        // in; only dotPaint's alpha changes here, and it is restored to 255 afterwards.
        if (dotAlpha > 0) {
          dotPaint.setAlpha(dotAlpha);
          canvas.drawRoundRect(bounds, r, r, dotPaint);
          dotPaint.setAlpha(255); // reset
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Rebuilds the clip path, colours and shaders for the new size, since all of them depend on
    // width and height.
    updateShaders();
  }
}
