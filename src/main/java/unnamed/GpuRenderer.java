package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.HardwareRenderer;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function0;

/**
 * GPU path of the icon resampler: rasterizes the drawable at sourceSize, scales it to targetSize
 * with bilinear filtering and sharpens it in an AGSL shader (the same 1-2-1 blur and edge-weighted
 * unsharp mask as the CPU path), drawn by a HardwareRenderer into an ImageReader and read back
 * from its plane. All GPU work runs on one worker thread. A task that throws or misses its
 * deadline marks the renderer FAILED for the rest of the process.
 */
public abstract class GpuRenderer {
    public static volatile ResamplerState state = ResamplerState.IDLE;
    public static final Worker worker = new Worker();

    static final String SHARPEN = "uniform shader image; uniform float strength; uniform float threshold;\n"
            + "half4 main(float2 p) {\n"
            + "  half4 c = image.eval(p);\n"
            + "  half4 blur = (image.eval(p + float2(-1, -1)) + 2 * image.eval(p + float2(0, -1)) + image.eval(p + float2(1, -1))\n"
            + "      + 2 * image.eval(p + float2(-1, 0)) + 4 * c + 2 * image.eval(p + float2(1, 0))\n"
            + "      + image.eval(p + float2(-1, 1)) + 2 * image.eval(p + float2(0, 1)) + image.eval(p + float2(1, 1))) / 16;\n"
            + "  half3 d = c.rgb - blur.rgb;\n"
            + "  half w = min(1.0, (abs(d.r) + abs(d.g) + abs(d.b)) / 3.0 / threshold) * strength;\n"
            + "  return half4(clamp(c.rgb + d * w, 0.0, c.a), c.a);\n"
            + "}\n";

    static HardwareRenderer renderer;
    static ImageReader reader;
    static RenderNode node;
    static int size;

    /** Runs one task on the GPU thread, waiting for it until the deadline (uptime millis). */
    public static final class Worker {
        final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "JaltaTix-GpuResampler");
            thread.setDaemon(true);
            return thread;
        });

        public Object run(long deadline, Function0 task) throws Exception {
            Future future = executor.submit(task::invoke);
            try {
                return future.get(Math.max(0L, deadline - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                future.cancel(true);
                throw e;
            }
        }
    }

    public static void onTaskFailed() {
        state = ResamplerState.FAILED;
    }

    /** Runs on the worker thread. Returns null when the deadline passed or no frame came back. */
    public static Bitmap render(Drawable drawable, int sourceSize, int targetSize, float sharpenStrength, float edgeThreshold, long deadline) {
        if (Build.VERSION.SDK_INT < 33) {
            state = ResamplerState.FAILED;
            return null;
        }
        int[] pixels = PixelOps.rasterize(drawable, sourceSize);
        if (pixels == null) {
            return null;
        }
        Bitmap source = Bitmap.createBitmap(pixels, sourceSize, sourceSize, Bitmap.Config.ARGB_8888);
        BitmapShader image = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        image.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);
        Matrix matrix = new Matrix();
        matrix.setScale((float) targetSize / sourceSize, (float) targetSize / sourceSize);
        image.setLocalMatrix(matrix);
        RuntimeShader shader = new RuntimeShader(SHARPEN);
        shader.setInputShader("image", image);
        shader.setFloatUniform("strength", sharpenStrength);
        shader.setFloatUniform("threshold", edgeThreshold);
        if (renderer == null || size != targetSize) {
            release();
            size = targetSize;
            // Default usage (CPU read) so the frame's plane can be read back below.
            reader = ImageReader.newInstance(targetSize, targetSize, PixelFormat.RGBA_8888, 1);
            node = new RenderNode("JaltaTix-resample");
            node.setPosition(0, 0, targetSize, targetSize);
            renderer = new HardwareRenderer();
            renderer.setSurface(reader.getSurface());
            renderer.setContentRoot(node);
        }
        Paint paint = new Paint();
        paint.setShader(shader);
        RecordingCanvas canvas = node.beginRecording();
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawRect(0.0F, 0.0F, targetSize, targetSize, paint);
        node.endRecording();
        renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
        source.recycle();
        if (SystemClock.uptimeMillis() >= deadline) {
            return null;
        }
        Image frame = reader.acquireLatestImage();
        if (frame == null) {
            return null;
        }
        try {
            // The plane holds premultiplied RGBA rows of rowStride bytes; packed row by row into
            // the bitmap's own layout.
            Image.Plane plane = frame.getPlanes()[0];
            ByteBuffer rows = plane.getBuffer();
            ByteBuffer packed = ByteBuffer.allocate(targetSize * targetSize * 4);
            for (int y = 0; y < targetSize; y++) {
                rows.limit(y * plane.getRowStride() + targetSize * 4);
                rows.position(y * plane.getRowStride());
                packed.put(rows);
            }
            Bitmap result = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            result.copyPixelsFromBuffer(packed.rewind());
            state = ResamplerState.READY;
            return result;
        } finally {
            frame.close();
        }
    }

    public static void release() {
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (node != null) {
            node.discardDisplayList();
            node = null;
        }
    }
}
