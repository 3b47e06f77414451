/*
 * View that draws a filled rounded rectangle with an optional stroke inside its edge, and exposes
 * its bounds, fill color and radius to backdrop code. updateShape feeds a ShapeState. When that
 * state uses a path with per-corner radii, draw clips everything to the path and onDraw fills and
 * strokes along paths; otherwise plain round rects are drawn. Bounds start empty, so nothing shows
 * until updateShape runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class RoundedOutlineView
  extends View
  implements BackdropView
{
  public RectF bounds = new RectF();
  public RectF strokeBounds = new RectF();
  public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public float cornerRadius;
  public Path path = new Path();
  /**
   * Eight values, an x and a y radius for each corner in the order Path.addRoundRect expects,
   * rewritten on each stroked draw.
   */
  public float[] radii = new float[8];
  public ShapeState shape = new ShapeState();
  
  public RoundedOutlineView(Context context)
  {
    super(context);
    strokePaint.setStyle(Paint.Style.STROKE);
  }
  
  @Override
  public final void copyBoundsTo(RectF target) {
    target.getClass();
    target.set(bounds);
  }
  
  @Override
  public final int getFillColor() {
    return fillPaint.getColor();
  }
  
  @Override
  public final float getCornerRadius()
  {
    return cornerRadius;
  }
  
  /**
   * Plain rectangle from the origin with no rounding and no stroke.
   */
  public static void setSize(RoundedOutlineView view, float width, float height, int fillColor) {
    view.updateShape(0.0F, 0.0F, width, height, 0.0F, fillColor, 0, 0.0F, null);
  }
  
  public final void updateShape(float left, float top, float right, float bottom, float radius, int fillColor, int strokeColor, float strokeWidth, float[] cornerRadii) {
    Paint fill = fillPaint;
    Paint stroke = strokePaint;
    
    // Negative radius and stroke width are clamped to zero before they are compared with the
    // current state.
    float clampedRadius = radius < 0.0F ? 0.0F : radius;
    strokeWidth = strokeWidth < 0.0F ? 0.0F : strokeWidth;
    
    // Fields are set and the view invalidated only when the shape reports a change or a paint
    // value differs, so repeated identical calls cause no redraw.
    if ((shape.update(left, top, right, bottom, clampedRadius, cornerRadii)) || (fill.getColor() != fillColor) || (stroke.getColor() != strokeColor) || (stroke.getStrokeWidth() != strokeWidth)) {
      bounds.set(left, top, right, bottom);
      cornerRadius = shape.cornerRadius;
      fill.setColor(fillColor);
      stroke.setColor(strokeColor);
      stroke.setStrokeWidth(strokeWidth);
      invalidate();
    }
  }
  
  @Override
  public final void draw(Canvas canvas) {
    canvas.getClass();
    ShapeState shape = this.shape;
    // Only path shapes need clipping; the canvas is restored in finally even if drawing throws.
    if (!shape.usePath) {
      super.draw(canvas);
      return;
    }
    int saveCount = canvas.save();
    try {
      canvas.clipPath(shape.path);
      super.draw(canvas);
    } finally {
      canvas.restoreToCount(saveCount);
    }
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    RectF bounds = this.bounds;
    Paint fillPaint = this.fillPaint;
    Path path = this.path;
    float[] radii = this.radii;
    ShapeState shape = this.shape;
    RectF strokeBounds = this.strokeBounds;
    Paint strokePaint = this.strokePaint;
    canvas.getClass();
    super.onDraw(canvas);
    // A set background replaces the fill, but the stroke is still drawn on top.
    if (getBackground() == null) {
      if (shape.usePath) {
        canvas.drawPath(shape.path, fillPaint);
      } else {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
      }
    }
    if ((strokePaint.getStrokeWidth() > 0.0F) && (Color.alpha(strokePaint.getColor()) > 0)) {
      // the stroke is drawn inside the bounds, so inset by half its width
      float halfStroke = strokePaint.getStrokeWidth() / 2.0F;
      strokeBounds.set(bounds);
      // Example: bounds 0,0,100,50 with a 4 px stroke become 2,2,98,48, and a 12 px radius shrinks
      // to 10, so the stroke's outer edge meets the fill's edge.
      strokeBounds.inset(halfStroke, halfStroke);
      float strokeRadius = cornerRadius - halfStroke;
      if (strokeRadius < 0.0F) strokeRadius = 0.0F;
      if (shape.usePath) {
        int count = radii.length; for (int j = 0; j < count; j++) {
          // Each per-corner radius shrinks by the same half width and is floored at zero.
          float innerRadius = shape.radii[j] - halfStroke;
          if (innerRadius < 0.0F) innerRadius = 0.0F;
          radii[j] = innerRadius;
        }
        path.rewind();
        path.addRoundRect(strokeBounds, radii, Path.Direction.CW);
        canvas.drawPath(path, strokePaint);
      } else {
        canvas.drawRoundRect(strokeBounds, strokeRadius, strokeRadius, strokePaint);
      }
    }
  }
}
