package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.JaltaTix.xposedmodule.utils.sr.NcnnSr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableResamplerTest {
    @Test
    public void probe() throws Exception {
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        BitmapDrawable d = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon);
        System.out.println("PROBE intrinsic " + d.getIntrinsicWidth() + " gpu=" + RemoteSettings.getValue(IconPackSettings.iconEnhanceGpu));
        try {
            android.media.ImageReader reader = android.media.ImageReader.newInstance(96, 96, android.graphics.PixelFormat.RGBA_8888, 1,
                    android.hardware.HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | android.hardware.HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
            android.graphics.RenderNode node = new android.graphics.RenderNode("x");
            node.setPosition(0, 0, 96, 96);
            android.graphics.HardwareRenderer r = new android.graphics.HardwareRenderer();
            r.setSurface(reader.getSurface());
            r.setContentRoot(node);
            android.graphics.RecordingCanvas cv = node.beginRecording();
            cv.drawColor(Color.GREEN);
            node.endRecording();
            int res = r.createRenderRequest().setWaitForPresent(true).syncAndDraw();
            System.out.println("PROBE sync " + res);
            android.media.Image img = reader.acquireLatestImage();
            System.out.println("PROBE img " + img);
            if (img != null) {
                android.hardware.HardwareBuffer hb = img.getHardwareBuffer();
                System.out.println("PROBE hb " + hb);
                if (hb != null) {
                    Bitmap w = Bitmap.wrapHardwareBuffer(hb, android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB));
                    System.out.println("PROBE wrap " + w);
                    if (w != null) System.out.println("PROBE copy " + w.copy(Bitmap.Config.ARGB_8888, false));
                }
                android.media.Image.Plane[] planes = img.getPlanes();
                System.out.println("PROBE planes " + planes.length + " ps " + planes[0].getPixelStride() + " rs " + planes[0].getRowStride() + " cap " + planes[0].getBuffer().remaining());
                java.nio.ByteBuffer bb = planes[0].getBuffer();
                System.out.println("PROBE bytes " + bb.get(0) + "," + bb.get(1) + "," + bb.get(2) + "," + bb.get(3) + " mid " + bb.get(40*planes[0].getRowStride()+160) + "," + bb.get(40*planes[0].getRowStride()+161));
            }
            System.out.println("PROBE shader " + new android.graphics.RuntimeShader(GpuRenderer.SHARPEN));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        Bitmap gpuDirect = null;
        try {
            gpuDirect = GpuRenderer.render(d, 48, 96, 0.3f, 0.03f, Long.MAX_VALUE);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("PROBE gpuDirect " + gpuDirect + " state " + GpuRenderer.state);
        Bitmap a = DrawableResampler.renderResampled(d, 96, 3, false);
        System.out.println("PROBE a " + a.getWidth() + " state " + GpuRenderer.state + " px " + Integer.toHexString(a.getPixel(40, 40)));
        Bitmap c = DrawableResampler.renderResampled(new ColorDrawable(Color.BLUE), 96, 3, false);
        System.out.println("PROBE c " + c.getWidth() + " state " + GpuRenderer.state + " px " + Integer.toHexString(c.getPixel(40, 40)));
        NcnnSr.INSTANCE.init(RuntimeEnvironment.getApplication());
        Bitmap b = DrawableResampler.renderResampled(d, 96, 3, false);
        System.out.println("PROBE b " + b.getWidth() + " state " + GpuRenderer.state);
    }
}
