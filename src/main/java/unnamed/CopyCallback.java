package unnamed;

import android.view.PixelCopy;

import java.lang.ref.WeakReference;

/** Ends a capture request when PixelCopy reports, if the controller is still reachable. */
public final class CopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public MaskRecorder recorder;
    public CaptureRequest request;
    public LiquidCaptureController controller;
    public WeakReference controllerRef;

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        LiquidCaptureController target = (LiquidCaptureController) controllerRef.get();
        if (target != null) {
            target.finishRequest(request, copyResult);
        }
    }
}
