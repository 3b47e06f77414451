/*
 * Runs to install a finished bitmap on a FrostOverlay, which it holds only through a weak
 * reference. It drops the result if the overlay is gone or closed, or if the overlay has moved to
 * another generation or render key. Otherwise it clears the pending render, wraps the bitmap in a
 * clamped shader and redraws every view registered in the overlay's sample map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Set;

public final class BitmapShaderUpdater implements Runnable {
  public WeakReference viewRef;
  public BlurredBackdrop key;
  public int index;
  public Bitmap bitmap;
  public long generation;

  @Override
  public final void run() {
    Reference viewRef = this.viewRef;
    long generation = this.generation;
    BlurredBackdrop key = this.key;
    int index = this.index;
    Bitmap bitmap = this.bitmap;
    FrostOverlay overlay = (FrostOverlay)viewRef.get();
    if (overlay == null)
      return;
    if (overlay.lifecycle.closed)
      return;
    if (generation != overlay.generation)
      return;
    if (overlay.renderResult != key)
      return;
    if (bitmap == null)
      return;
    overlay.pendingRender = null;
    overlay.cachedShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    overlay.sampleIndex = index;
    for (View view : (Set<View>)overlay.samplesByView.keySet()) {
      view.invalidate();
    }
  }
}
