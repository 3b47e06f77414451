/*
 * Renders a blurred backdrop off the calling thread and posts the outcome to a handler. run()
 * copies its fields, builds a RenderRequest from them and asks GlassUtils for the bitmap. Any
 * failure becomes a null payload. It then posts a WeakTrimTask that carries the weak target, the
 * request time as its key and the result.
 */
package unnamed;

import kotlin.Result;

import android.content.Context;
import android.os.Handler;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;

public final class AsyncRenderTask implements Runnable {
    public Context context;
    public LiquidBackgroundConfig config;
    public boolean allowHardware;
    public WeakReference targetRef;
    /**
     * Passed back unchanged as the posted task's key.
     */
    public long requestTime;
    public Handler handler;
    public ColorScheme source;
    public int width;
    public int height;
    public float scale;

    @Override
    public final void run() {
        Handler handler = this.handler;
        ColorScheme source = this.source;
        int width = this.width;
        int height = this.height;
        float scale = this.scale;
        Context context = this.context;
        LiquidBackgroundConfig config = this.config;
        boolean allowHardware = this.allowHardware;
        WeakReference targetRef = this.targetRef;
        long requestTime = this.requestTime;
        Object result;

        try {
            RenderRequest request = new RenderRequest();
            request.context = context;
            request.config = config;
            request.source = source;
            request.allowHardware = allowHardware;
            VarHandle.storeStoreFence();
            // Any throwable, errors included, is caught and wrapped as a Result failure, so a
            // failed render still posts a task.
            result = GlassUtils.createBlurredBitmap(source, width, height, scale, request);
        } catch (Throwable th) {
            result = CoreUtils.wrapThrowable(th);
        }

        // A failure becomes a null payload rather than skipping the post.
        BlurredBackdrop bitmap = result instanceof Result.Failure ? null : (BlurredBackdrop) result;

        WeakTrimTask trimTask = new WeakTrimTask();
        trimTask.targetRef = targetRef;
        trimTask.key = requestTime;
        trimTask.payload = bitmap;
        VarHandle.storeStoreFence();
        handler.post(trimTask);
    }
}
