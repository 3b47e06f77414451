/*
 * Derives a readable text colour from an image. drawToBitmap renders a Drawable into a square
 * bitmap. pickTextColor reduces a bitmap to a palette, takes its candidate swatch and shifts that
 * colour in HSV space: lighter in dark mode, darker otherwise. Each thread gets its own HSV
 * buffer, so concurrent calls on different threads do not share scratch space.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class BitmapColors {
   public static final int LIGHT_COLOR = Color.parseColor("#F5F5F5");
   public static final int DARK_COLOR = Color.parseColor("#1C2833");
   /**
    * Gives each thread its own float array from FloatArrayFactory; pickTextColor overwrites it on
    * every call.
    */
   public static final ThreadLocal HSV_BUFFER = ThreadLocal.withInitial(new FloatArrayFactory());

   public static final Bitmap drawToBitmap(Drawable drawable, int size) {
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // The drawable's bounds are saved and restored, so the caller's layout of it is unchanged
      // after the snapshot.
      Rect oldBounds = new Rect(drawable.getBounds());
      drawable.setBounds(0, 0, size, size);
      drawable.draw(canvas);
      drawable.setBounds(oldBounds);
      // Detaches the bitmap from the canvas before it is returned.
      canvas.setBitmap(null);
      return bitmap;
   }

   public static final int pickTextColor(Bitmap bitmap, boolean isDarkMode) {
      float[] hsv = (float[]) HSV_BUFFER.get();
      boolean scaled = false;
      // palette extraction works on a small copy of large bitmaps
      if (bitmap.getWidth() > 48 || bitmap.getHeight() > 48) {
         Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 48, 48, true);
         // createScaledBitmap may return the input itself. Only a newly made copy is marked for
         // recycling in finally, so the caller's bitmap is never recycled here.
         if (scaledBitmap != bitmap) {
            scaled = true;
         }
         bitmap = scaledBitmap;
      }
      try {
         PaletteGenerator builder = Palette.from(bitmap);
         builder.maxColors = 8;
         Quantizer palette = builder.buildPalette();
         // With no candidate swatch, the fallback is the opposite-theme constant, which then gets
         // the same HSV shift.
         int fallback = isDarkMode ? LIGHT_COLOR : DARK_COLOR;
         Swatch swatch = (Swatch) palette.candidate;
         Color.colorToHSV(swatch != null ? swatch.rgb : fallback, hsv);
         // Example: a swatch at HSV (200, 0.8, 0.6) becomes (200, 0.4, 0.8) in dark mode. In light
         // mode it becomes (200, 0.6, -0.1), and the value is then clamped to 0.
         if (isDarkMode) {
            hsv[1] -= 0.4F;
            hsv[2] += 0.2F;
         } else {
            hsv[1] -= 0.2F;
            hsv[2] -= 0.7F;
         }
         hsv[1] = NumberUtils.coerceIn(hsv[1], 0.0F, 1.0F);
         hsv[2] = NumberUtils.coerceIn(hsv[2], 0.0F, 1.0F);
         return Color.HSVToColor(hsv);
      } finally {
         if (scaled) {
            bitmap.recycle();
         }
      }
   }
}
