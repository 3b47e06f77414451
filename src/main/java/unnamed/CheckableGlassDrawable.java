/*
 * Draws a rounded glass-style control background that reacts to the enabled, checked, pressed and
 * focused drawable states. onBoundsChange derives the outer rectangle, the corner radius, an inset
 * sheen rectangle and, in box layout, a check-mark path. onStateChange swaps in a new DrawState
 * snapshot. Both then call updatePaints, which rebuilds a gradient shader only when its
 * GeometryCache reports changed inputs. draw only reads that prepared geometry and those paints,
 * scaling alphas by the drawable alpha and the enabled flag.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;

public final class CheckableGlassDrawable extends Drawable {
   public final int height;
   public final float strokeWidth;
   public final int baseColor;
   public final int accentColor;
   public final int highlightColor;
   public final int secondaryColor;
   /**
    * Selects the box layout with a check mark, and decides whether innerStrokePaint and
    * highlightPath are created, so both exist exactly when it is true.
    */
   public final boolean hasInnerStroke;
   public final boolean interactive;
   public final Paint fillPaint;
   public final Paint strokePaint;
   public final Paint highlightPaint;
   public final Paint innerStrokePaint;
   public final RectF bounds;
   public final RectF innerBounds;
   public final Path highlightPath;
   /**
    * Each cache guards one shader: updatePaints builds a new LinearGradient only when update()
    * returns true for the given ends and colors.
    */
   public final GeometryCache fillAnimator;
   public final GeometryCache highlightAnimator;
   public final GeometryCache strokeAnimator;
   /**
    * Replaced as a whole on each state change rather than mutated, so draw reads one consistent
    * snapshot.
    */
   public DrawState state;
   public int alpha;
   public float cornerRadius;
   public float innerCornerRadius;
   public final int width;
   public final boolean isLight;

   public CheckableGlassDrawable(int width, int height, float strokeWidth, int baseColor, int accentColor, int highlightColor, int secondaryColor, boolean hasInnerStroke, boolean interactive) {
      super();
      this.width = width;
      this.height = height;
      this.strokeWidth = strokeWidth;
      this.baseColor = baseColor;
      this.accentColor = accentColor;
      this.highlightColor = highlightColor;
      this.secondaryColor = secondaryColor;
      this.hasInnerStroke = hasInnerStroke;
      this.interactive = interactive;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, so every layer is drawn antialiased.
      this.fillPaint = new Paint(1);
      Paint strokePaint = new Paint(1);
      strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint = strokePaint;
      Paint highlightPaint = new Paint(1);
      highlightPaint.setStyle(Paint.Style.STROKE);
      this.highlightPaint = highlightPaint;
      Paint innerStrokePaint;
      if (hasInnerStroke) {
         innerStrokePaint = new Paint(1);
         innerStrokePaint.setStyle(Paint.Style.STROKE);
         innerStrokePaint.setStrokeCap(Paint.Cap.ROUND);
         innerStrokePaint.setStrokeJoin(Paint.Join.ROUND);
      } else {
         innerStrokePaint = null;
      }

      this.innerStrokePaint = innerStrokePaint;
      this.bounds = new RectF();
      this.innerBounds = new RectF();
      Path highlightPath;
      if (hasInnerStroke) {
         highlightPath = new Path();
      } else {
         highlightPath = null;
      }

      this.highlightPath = highlightPath;
      this.fillAnimator = new GeometryCache();
      this.highlightAnimator = new GeometryCache();
      this.strokeAnimator = new GeometryCache();

      // The control starts enabled, unchecked and not pressed until onStateChange first runs; the
      // fence orders these field writes before the object is published to this.state.
      DrawState state = new DrawState();
      state.enabled = true;
      state.checked = false;
      state.pressed = false;
      VarHandle.storeStoreFence();
      this.state = state;
      this.alpha = 255;
      boolean light = false;
      // Fixed at construction; a luminance above 0.5 selects the stronger alphas used for light
      // bases in draw and updatePaints.
      if (ColorUtils.luminance(baseColor) > 0.5) {
         light = true;
      }

      this.isLight = light;
   }

   @Override
   public final int getIntrinsicWidth() {
      return this.width;
   }

   @Override
   public final int getIntrinsicHeight() {
      return this.height;
   }

   @Override
   public final boolean isStateful() {
      return true;
   }

   @Override
   public final int getOpacity() {
      // Returns PixelFormat.TRANSLUCENT (-3), since the fill and highlight alphas stay below 255.
      return -3;
   }

   @Override
   public final void draw(Canvas canvas) {
      RectF bounds = this.bounds;
      // Empty bounds, before the first onBoundsChange or at zero size, skip drawing entirely.
      if (!bounds.isEmpty()) {
         int scaledAlpha = this.alpha;
         // A disabled control is drawn at 100/255 of the drawable alpha; alpha 255 while disabled
         // gives 255*100/255 = 100.
         int enabledAlpha = this.state.enabled ? 255 : 100;
         scaledAlpha = scaledAlpha * enabledAlpha / 255;
         Paint fillPaint = this.fillPaint;
         fillPaint.setAlpha(scaledAlpha);
         Paint strokePaint = this.strokePaint;
         strokePaint.setAlpha(scaledAlpha);
         DrawState current = this.state;
         // Chosen by priority: pressed 150, checked 130, else 96 on light or 46 on dark bases;
         // then scaled, so pressed at scaledAlpha 100 gives 150*100/255 = 58 with integer
         // division.
         int baseHighlightAlpha;
         if (current.pressed) {
            baseHighlightAlpha = 150;
         } else if (current.checked) {
            baseHighlightAlpha = 130;
         } else if (this.isLight) {
            baseHighlightAlpha = 96;
         } else {
            baseHighlightAlpha = 46;
         }

         int highlightAlpha = baseHighlightAlpha * scaledAlpha / 255;
         Paint highlightPaint = this.highlightPaint;
         highlightPaint.setAlpha(highlightAlpha);
         Paint innerStrokePaint = this.innerStrokePaint;
         if (innerStrokePaint != null) {
            innerStrokePaint.setAlpha(scaledAlpha);
         }

         float cornerRadius = this.cornerRadius;
         // Layers go back to front: gradient fill, inset sheen stroke (pill layout only),
         // highlight outline, then the check mark.
         canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
         boolean hasInnerStroke = this.hasInnerStroke;
         if (!hasInnerStroke) {
            RectF innerBounds = this.innerBounds;
            float innerRadius = this.innerCornerRadius;
            canvas.drawRoundRect(innerBounds, innerRadius, innerRadius, strokePaint);
         }

         cornerRadius = this.cornerRadius;
         canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, highlightPaint);
         // The check mark is drawn only while checked.
         if (hasInnerStroke && this.state.checked) {
            Path highlightPath = this.highlightPath;
            if (highlightPath != null) {
               if (innerStrokePaint != null) {
                  canvas.drawPath(highlightPath, innerStrokePaint);
                  return;
               }

               Errors.throwInvalidArgument("Required value was null.");
               return;
            }

            Errors.throwInvalidArgument("Required value was null.");
         }
      }

   }

   @Override
   public final void setAlpha(int alpha) {
      // Out-of-range values are coerced into 0..255; the paints pick up the new alpha at the next
      // draw.
      this.alpha = NumberUtils.coerceIn(alpha, 0, 255);
      this.invalidateSelf();
   }

   @Override
   public final int getAlpha() {
      return this.alpha;
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.fillPaint.setColorFilter(colorFilter);
      this.highlightPaint.setColorFilter(colorFilter);
      this.strokePaint.setColorFilter(colorFilter);
      Paint innerStrokePaint = this.innerStrokePaint;
      if (innerStrokePaint != null) {
         innerStrokePaint.setColorFilter(colorFilter);
      }

      this.invalidateSelf();
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      // With stroke 2 and bounds 0,0,100,40, the pill layout insets by 2 to 2,2,98,38 with corner
      // 18, and innerBounds become 3.8,3.8,96.2,36.2 with radius 16.2; the box layout insets by 6
      // to 6,6,94,34 with corner 28*0.2 = 5.6.
      float stroke = this.strokeWidth;
      float inset;
      if (this.hasInnerStroke) {
         inset = 3.0F * stroke;
      } else {
         inset = stroke;
      }

      RectF outerBounds = this.bounds;
      outerBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
      // Half the height makes the pill ends fully round; the box uses 20% of the height.
      this.cornerRadius = this.hasInnerStroke ? outerBounds.height() * 0.2F : outerBounds.height() / 2.0F;
      // Half the sheen stroke width (strokeWidth*1.8, set in updatePaints), so the outer edge of
      // the centred stroke on innerBounds lands exactly on bounds.
      float halfStroke = stroke * 1.8F / 2.0F;
      this.innerBounds.set(outerBounds.left + halfStroke, outerBounds.top + halfStroke, outerBounds.right - halfStroke, outerBounds.bottom - halfStroke);
      float innerRadius = this.cornerRadius - halfStroke;
      // Clamped for shapes so small that the stroke inset exceeds the corner radius.
      if (innerRadius < 0.0F) {
         innerRadius = 0.0F;
      }

      this.innerCornerRadius = innerRadius;
      Path highlightPath = this.highlightPath;
      if (highlightPath != null) {
         // Check mark drawn in the checked state.
         highlightPath.reset();
         // The points are fractions of the outer box, so the mark scales with the drawable.
         highlightPath.moveTo(outerBounds.left + outerBounds.width() * 0.22F, outerBounds.top + outerBounds.height() * 0.51F);
         highlightPath.lineTo(outerBounds.left + outerBounds.width() * 0.43F, outerBounds.top + outerBounds.height() * 0.72F);
         highlightPath.lineTo(outerBounds.left + outerBounds.width() * 0.79F, outerBounds.top + outerBounds.height() * 0.29F);
      }

      // Gradients use absolute bounds coordinates, so they must be rebuilt whenever the bounds
      // move.
      this.updatePaints();
   }

   @Override
   public final boolean onStateChange(int[] state) {
      boolean enabled = ArrayUtils.contains(state, android.R.attr.state_enabled);
      boolean checked = ArrayUtils.contains(state, android.R.attr.state_checked);
      boolean pressedState = ArrayUtils.contains(state, android.R.attr.state_pressed);
      boolean focused = ArrayUtils.contains(state, android.R.attr.state_focused);
      // Focus counts as a press, and neither counts while disabled.
      boolean pressed = enabled && (pressedState || focused);

      DrawState snapshotState = new DrawState();
      snapshotState.enabled = enabled;
      snapshotState.checked = checked;
      snapshotState.pressed = pressed;
      VarHandle.storeStoreFence();
      // A snapshot equal to the current one returns false so no redraw happens; otherwise the
      // paints are rebuilt and a redraw is requested.
      if (snapshotState.equals(this.state)) {
         return false;
      } else {
         this.state = snapshotState;
         this.updatePaints();
         this.invalidateSelf();
         return true;
      }
   }

   public final void updatePaints() {
      boolean checked = this.state.checked;
      boolean light = this.isLight;
      boolean hasInner = this.hasInnerStroke;
      int highlightColor = this.highlightColor;
      int secondaryColor = this.secondaryColor;
      int accentColor = this.accentColor;
      boolean interactive = this.interactive;
      // Interactive and checked uses highlightColor; otherwise baseColor is mixed with accentColor
      // when checked in pill layout (0.8 light, 0.42 dark), replaced by accentColor when checked
      // in box layout, or mixed with secondaryColor by 0.28 for an unchecked, light,
      // non-interactive pill.
      int fillColor;
      if (interactive && checked) {
         fillColor = highlightColor;
      } else {
         fillColor = this.baseColor;
         if (checked && !hasInner) {
            fillColor = ColorUtils.blend(light ? 0.8F : 0.42F, fillColor, accentColor);
         } else if (checked) {
            fillColor = accentColor;
         } else if (light && !interactive && !hasInner) {
            fillColor = ColorUtils.blend(0.28F, fillColor, secondaryColor);
         }
      }

      // 116 idle, 160 pressed, 190 checked (checked wins); light non-interactive controls, except
      // an unchecked box, rise to at least 235 checked or 190 otherwise, so pressed unchecked 160
      // becomes 190.
      int fillAlpha = 116;
      if (this.state.checked) {
         fillAlpha = 190;
      } else if (this.state.pressed) {
         fillAlpha = 160;
      }

      if (light && !interactive && (!hasInner || checked)) {
         fillAlpha = Math.max(fillAlpha, checked ? 235 : 190);
      }

      int interactiveBottomAlpha = checked ? 255 : 220;
      RectF bounds = this.bounds;
      float fillBottom = bounds.bottom;
      // Keeps the gradient end at least 1px below its start when the bounds are empty or inverted,
      // so the two points never coincide.
      float minFillBottom = bounds.top + 1.0F;
      if (fillBottom < minFillBottom) {
         fillBottom = minFillBottom;
      }

      // The top color is the fill mixed with opaque white (-1) at fillAlpha; the bottom color is
      // mixed with highlightColor when checked or with secondaryColor otherwise, at 255 or 220 for
      // interactive controls and at fillAlpha for the rest.
      int topColor = ColorUtils.withAlpha(ColorUtils.blend(interactive ? 0.2F : 0.16F, fillColor, -1), fillAlpha);
      int bottomColor = ColorUtils.withAlpha(ColorUtils.blend(!interactive ? 0.14F : 0.2F, fillColor, checked ? highlightColor : secondaryColor), interactive ? interactiveBottomAlpha : fillAlpha);
      if (this.fillAnimator.update(bounds.top, fillBottom, topColor, bottomColor)) {
         LinearGradient gradient = new LinearGradient(0.0F, bounds.top, 0.0F, fillBottom, topColor, bottomColor, Shader.TileMode.CLAMP);
         this.fillPaint.setShader(gradient);
      }

      // At rest the outline runs from whitened secondaryColor to secondaryColor, and from whitened
      // accentColor to accentColor while pressed or checked; it is 1.1x strokeWidth while pressed
      // and 0.7x otherwise.
      boolean pressed = this.state.pressed;
      int highlightEnd;
      if (!pressed && !checked) {
         highlightEnd = secondaryColor;
      } else {
         highlightEnd = accentColor;
      }

      int highlightStart;
      if (!pressed && !checked) {
         highlightStart = ColorUtils.blend(0.72F, secondaryColor, -1);
      } else {
         highlightStart = ColorUtils.blend(0.55F, accentColor, -1);
      }

      float widthFactor = this.state.pressed ? 1.1F : 0.7F;
      float stroke = this.strokeWidth;
      Paint highlightPaint = this.highlightPaint;
      highlightPaint.setStrokeWidth(widthFactor * stroke);
      float highlightBottom = bounds.bottom;
      float highlightTop = bounds.top;
      float minHighlightBottom = 1.0F + highlightTop;
      if (highlightBottom < minHighlightBottom) {
         highlightBottom = minHighlightBottom;
      }

      if (this.highlightAnimator.update(highlightTop, highlightBottom, highlightStart, highlightEnd)) {
         highlightPaint.setShader(new LinearGradient(0.0F, bounds.top, 0.0F, highlightBottom, highlightStart, highlightEnd, Shader.TileMode.CLAMP));
      }

      Paint strokePaint = this.strokePaint;
      strokePaint.setStrokeWidth(stroke * 1.8F);
      // 102 pressed, 80 checked, 48 idle; the middle and low stops take 0.5 and 0.15 of it, and
      // the last stop is transparent, so the sheen fades out 45% of the height below
      // innerBounds.top.
      int sheenAlpha;
      if (this.state.pressed) {
         sheenAlpha = 102;
      } else if (checked) {
         sheenAlpha = 80;
      } else {
         sheenAlpha = 48;
      }

      int sheenColor;
      if (checked) {
         sheenColor = ColorUtils.blend(0.45F, accentColor, -1);
      } else {
         sheenColor = -1;
      }

      int sheenTop = ColorUtils.withAlpha(sheenColor, sheenAlpha);
      float sheenAlphaF = sheenAlpha;
      int sheenMid = ColorUtils.withAlpha(sheenColor, GlassUtils.safeFloatToInt(0.5F * sheenAlphaF));
      int sheenLow = ColorUtils.withAlpha(sheenColor, GlassUtils.safeFloatToInt(sheenAlphaF * 0.15F));
      RectF innerBounds = this.innerBounds;
      float sheenBottom = bounds.height() * 0.45F + innerBounds.top;
      // Only sheenTop is keyed, because sheenMid and sheenLow come from the same sheenColor and
      // sheenAlpha.
      if (this.strokeAnimator.update(innerBounds.top, sheenBottom, sheenTop, 0)) {
         strokePaint.setShader(new LinearGradient(0.0F, innerBounds.top, 0.0F, sheenBottom, new int[]{sheenTop, sheenMid, sheenLow, 0},
                 new float[]{0.0F, 0.3F, 0.62F, 1.0F}, Shader.TileMode.CLAMP));
      }

      Paint innerStrokePaint = this.innerStrokePaint;
      if (innerStrokePaint != null) {
         innerStrokePaint.setColor(highlightColor);
      }

      if (innerStrokePaint != null) {
         innerStrokePaint.setStrokeWidth(stroke * 1.8F);
      }

   }

   /**
    * Pill-layout constructor: no inner stroke, and the control counts as interactive only when bit
    * 256 of the last argument is clear.
    */
   public CheckableGlassDrawable(int width, int height, float strokeWidth, int baseColor, int accentColor, int highlightColor, int secondaryColor, int interactive) {
      this(width, height, strokeWidth, baseColor, accentColor, highlightColor, secondaryColor, false, (interactive & 256) == 0);
   }
}
