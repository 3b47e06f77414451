package unnamed;

import android.graphics.Path;

import java.lang.ref.WeakReference;

/** One PixelCopy of the window into buffer, with the mask and regions of that frame. */
public final class CaptureRequest {
    public BackdropBitmap token;
    public CaptureBuffer buffer;
    public CaptureBuffer latest;
    public CaptureBuffer previous;
    public WeakReference viewRef;
    public int width;
    public int height;
    public Path exclusionPath;
    public boolean hasExclusions;
    public long frameNumber;
    public boolean probe;
    public boolean refractionOnly;
    public int[] regions;
    public CaptureStatus status;
}
