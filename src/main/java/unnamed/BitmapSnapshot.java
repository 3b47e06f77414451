/*
 * Plain mutable holder for a Picture, its size, a Bitmap and Canvas, pixels and HSV scratch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

public final class BitmapSnapshot {
   public Picture picture;
   public int width;
   public int height;
   public Bitmap bitmap;
   public Canvas canvas;
   public int[] pixels;
   public float[] hsvBuffer;
}
