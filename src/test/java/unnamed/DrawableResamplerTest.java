/*
 * Exercises DrawableResampler's choice of back end under native graphics. A downscale goes to the
 * GPU renderer, an upscale goes to NcnnSr when it is initialised, and a scan runs from the icon
 * screen with the GPU switch off. Static state in RemoteSettings and GpuRenderer.state outlives a
 * test, so it is reset both before and after each one. The outcome is read from GpuRenderer.state,
 * from output sizes and pixels, and from the files IconCache records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.ui.nativeview.IconActivity;
import com.JaltaTix.xposedmodule.utils.sr.IconScanService;
import com.JaltaTix.xposedmodule.utils.sr.NcnnSr;

import io.github.libxposed.service.StandInXposedService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableResamplerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings cache and the GPU state live for the process; each test starts from the defaults. */
    @Before
    @After
    public void defaults() {
        // Clearing the remote preferences and the cache leaves the settings at their defaults,
        // which is what the first test relies on for the GPU setting.
        RemoteSettings.remotePrefs = null;
        RemoteSettings.cache.clear();
        GpuRenderer.state = ResamplerState.IDLE;
    }

    /**
     * A solid red square keeps red at every pixel after any resize, so a centre pixel check shows
     * the content survived.
     */
    private BitmapDrawable icon(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return new BitmapDrawable(app.getResources(), bitmap);
    }

    @Test
    public void withTheGpuSettingOnAnIconNeedingNoUpscaleIsRenderedOnTheGpu() {
        // 200 px scaled to 96 needs no upscale, so with the default settings the GPU path runs and
        // leaves the renderer READY.
        Bitmap out = DrawableResampler.renderResampled(icon(200), 96, 3, false);
        assertEquals(ResamplerState.READY, GpuRenderer.state);
        assertEquals(96, out.getWidth());
        assertEquals(96, out.getHeight());
        assertEquals(Color.RED, out.getPixel(48, 48));
    }

    @Test
    public void withNcnnReadyAnUpscaleIsDoneByNcnnAtTheTargetSize() {
        NcnnSr.INSTANCE.init(app);
        // 48 px doubled by the model is 96, then resized to the asked 100.
        Bitmap out = DrawableResampler.renderResampled(icon(48), 100, 3, false);
        // The upscale went through ncnn, so the GPU renderer was never started and stays IDLE.
        assertEquals(ResamplerState.IDLE, GpuRenderer.state);
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
    }

    @Test
    public void theGpuSwitchTurnedOffOnTheIconScreenKeepsTheScanOffTheGpu() throws Exception {
        StandInXposedService.bind(app);
        IconActivity screen = Robolectric.buildActivity(IconActivity.class).setup().get();
        // The screen becomes usable only once the module reports active. The loop idles the main
        // looper up to 100 times in 100 ms steps, about 10 simulated seconds.
        for (int i = 0; i < 100 && !((ModuleUiState) screen.getViewModel().moduleState.getValue()).moduleActive; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ArrayList<View> found = new ArrayList<>();
        // The GPU switch is found by its content description, which is the icon_enhance_gpu
        // string.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.icon_enhance_gpu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        assertFalse(((Switch) found.get(0)).isChecked());
        // An icon with no intrinsic size is rendered straight at the splash size (no upscale).
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.one";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // A colour resource as the icon has no intrinsic size.
        info.applicationInfo.icon = android.R.color.black;
        shadowOf(app.getPackageManager()).installPackage(info);

        // Starting the service runs the icon scan, which stops itself when done.
        ShadowService service = shadowOf(Robolectric.buildService(IconScanService.class).create().startCommand(0, 1).get());
        // The loop sleeps in real time, up to 1000 times 20 ms, because the scan runs off the main
        // thread. It idles the main looper each round so that any main-thread work can proceed.
        for (int i = 0; i < 1000 && !service.isStoppedBySelf(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(service.isStoppedBySelf());
        // The switch was off, so the scan never started the GPU renderer.
        assertEquals(ResamplerState.IDLE, GpuRenderer.state);
        CacheEntry entry = (CacheEntry) IconCache.loadIndex(app).entries.get(info.packageName);
        // Each cached variant is decoded from disk. Its width must equal the size it was recorded
        // at, and its centre must keep the black of the source.
        for (Variant variant : (Iterable<Variant>) entry.variants) {
            Bitmap written = BitmapFactory.decodeFile(IconCache.getFile(app, variant.file).getPath());
            assertEquals(variant.size, written.getWidth());
            assertEquals(Color.BLACK, written.getPixel(variant.size / 2, variant.size / 2));
        }
    }
}
