/*
 * Draws a wrapped drawable enlarged by 1.5 around the center of its own bounds. It reports an
 * intrinsic size divided by 1.5, so at that size the wrapped drawable is drawn at its own
 * intrinsic size. Alpha, color filter and mutate go to the wrapped drawable, and callback requests
 * from it are relayed as this drawable's own.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ScaledDrawable extends Drawable implements Drawable.Callback {
   public Drawable wrapped;

   @Override
   public final int getIntrinsicWidth() {
      int width = this.wrapped.getIntrinsicWidth();
      // A width of 48 becomes 32; a non-positive width gives -1, meaning no intrinsic size.
      return width > 0 ? (int)((float)width / 1.5F) : -1;
   }

   @Override
   public final int getIntrinsicHeight() {
      int height = this.wrapped.getIntrinsicHeight();
      return height > 0 ? (int)((float)height / 1.5F) : -1;
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      float cx = bounds.exactCenterX();
      float cy = bounds.exactCenterY();
      // With bounds 0..32 the center is 16 and the half-width 24, so the wrapped bounds are -8..40
      // and spill equally past each edge.
      float halfWidth = (float)bounds.width() * 1.5F / 2.0F;
      float halfHeight = (float)bounds.height() * 1.5F / 2.0F;
      this.wrapped.setBounds((int)(cx - halfWidth), (int)(cy - halfHeight), (int)(cx + halfWidth), (int)(cy + halfHeight));
   }

   @Override
   public final void draw(Canvas canvas) {
      this.wrapped.draw(canvas);
   }

   @Override
   public final void setAlpha(int alpha) {
      this.wrapped.setAlpha(alpha);
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.wrapped.setColorFilter(colorFilter);
   }

   @Override
   public final int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, reported whatever the wrapped drawable is.
      return -3;
   }

   @Override
   public final Drawable mutate() {
      this.wrapped.mutate();
      return this;
   }

   @Override
   public final Drawable.ConstantState getConstantState() {
      Drawable.ConstantState state = this.wrapped.getConstantState();
      // Returns no shared state when the wrapped drawable has none.
      return state == null ? null : new DrawableStateWrapper(state);
   }

   @Override
   public final void invalidateDrawable(Drawable who) {
      this.invalidateSelf();
   }

   @Override
   public final void scheduleDrawable(Drawable who, Runnable what, long when) {
      this.scheduleSelf(what, when);
   }

   @Override
   public final void unscheduleDrawable(Drawable who, Runnable what) {
      this.unscheduleSelf(what);
   }
}
