package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.JaltaTix.xposedmodule.StartApp;
import com.JaltaTix.xposedmodule.ui.MainActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.DisplayActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home and Display screens draw their glass as the UI style settings say: the frost backdrop by
 * default, the liquid glass over a drawn backdrop with the blur off or over the captured window with
 * it on, and the palette row's colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x2400 phone, so the window's own layout passes keep the size the screens are drawn at.
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class GlassOnScreenTest {
    static {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
    }

    @Before
    public void forgetTheCachedMaterial() {
        // The material chosen in one test is cached in a static; each test starts from its fresh preferences.
        ConfigStore.cache.window = null;
    }

    /** The window as StartApp draws it, kept as a PNG. */
    private static Bitmap shot(Activity activity, String name) throws Exception {
        Bitmap bitmap = StartApp.shot(activity);
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "glass-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** The first glass panel drawn in view's tree. */
    private static GlassDrawable panel(View view) {
        if (view.getBackground() instanceof GlassDrawable) {
            return (GlassDrawable) view.getBackground();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GlassDrawable found = panel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View page(Activity activity) {
        return activity.findViewById(com.JaltaTix.xposedmodule.R.id.native_master_scroll);
    }

    @Test
    public void homeDrawsTheFrostBackdropBehindItsGlassCards() throws Exception {
        HostActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThemeSession session = home.themer.session;
        assertEquals(FontEntry.MATERIAL_YOU, session.resolvedMode);
        assertTrue(page(home).getBackground() instanceof GlassBackgroundDrawable);
        // The cards are panels of the session's layer, which paints the backdrop behind them.
        assertSame(session.overlay, panel(page(home)).owner);

        Bitmap drawn = shot(home, "home-material");

        // The backdrop is a blurred sample of at most 160000 px at a fifth of the page size.
        FrostOverlay overlay = session.overlay;
        assertEquals(216, overlay.renderResult.blurredBitmap.getWidth());
        assertEquals(480, overlay.renderResult.blurredBitmap.getHeight());
        assertEquals(1.0f, overlay.getCoverage(ShapeType.CARD), 0.0f);
        // Below the cards the page shows the backdrop, not its flat background colour.
        assertNotEquals(home.themer.getColorScheme().background, drawn.getPixel(900, 2300));
    }

    @Test
    public void theBlurSwitchChoosesWhatTheLiquidGlassShows() throws Exception {
        HostActivity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // The material row's choice, then the blur switch, as the Display screen stores them.
        assertTrue(ConfigStore.INSTANCE.applyFont(display, FontEntry.LIQUID).changed);
        assertTrue(display.settings.saveValue(ModuleSettings.blurSetting, Boolean.FALSE));

        HostActivity still = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiquidRenderer drawn = still.themer.session.renderer;
        assertEquals(CaptureMode.STATIC, drawn.mode);
        assertTrue(page(still).getBackground() instanceof BackdropDrawable);
        assertSame(drawn, panel(page(still)).owner);
        Bitmap off = shot(still, "home-liquid-blur-off");
        assertTrue(drawn.getCoverage(ShapeType.CARD) > 0.0f);

        assertTrue(display.settings.saveValue(ModuleSettings.blurSetting, Boolean.TRUE));
        HostActivity live = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiquidRenderer capture = live.themer.session.renderer;
        assertEquals(CaptureMode.REALTIME_CAPTURE, capture.mode);
        Bitmap on = shot(live, "home-liquid-blur-on");

        // With the blur on the frames give the panels copies of the window (the panels left out); the page keeps its drawn backdrop.
        assertNotSame(capture.drawnBackdrop, capture.backdrop);
        assertEquals(off.getPixel(900, 2300), on.getPixel(900, 2300));
        shot(Robolectric.buildActivity(DisplayActivity.class).setup().get(), "display-liquid-blur-on");
    }

    @Test
    public void theWindowCaptureShowsWhatLiesBehindThePanelsNotThePanels() throws Exception {
        HostActivity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        assertTrue(ConfigStore.INSTANCE.applyFont(display, FontEntry.LIQUID).changed);
        assertTrue(display.settings.saveValue(ModuleSettings.blurSetting, Boolean.TRUE));
        HostActivity live = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiquidRenderer renderer = live.themer.session.renderer;
        shot(live, "home-liquid-capture");

        // The backdrop the panels refract is a window capture, not the drawn backdrop.
        Bitmap captured = renderer.backdrop.sourceBitmap;
        assertNotSame(renderer.drawnBackdrop, renderer.backdrop);
        Bitmap behind = Bitmap.createScaledBitmap(renderer.drawnBackdrop.sourceBitmap, captured.getWidth(), captured.getHeight(), true);
        // Inside the first card (its text and tint) the capture holds the drawn backdrop behind it.
        View card = (View) panel(page(live)).getCallback();
        float[] offset = new float[3];
        new CaptureGeometry().computeRelative(card, renderer.hostView, offset);
        float scale = captured.getWidth() / (float) renderer.hostView.getWidth();
        int worst = 0;
        for (int y = Math.round((offset[1] + card.getHeight() * 0.2f) * scale); y < (offset[1] + card.getHeight() * 0.8f) * scale; y++) {
            for (int x = Math.round((offset[0] + card.getWidth() * 0.1f) * scale); x < (offset[0] + card.getWidth() * 0.9f) * scale; x++) {
                int a = captured.getPixel(x, y);
                int b = behind.getPixel(x, y);
                for (int shift = 0; shift < 24; shift += 8) {
                    worst = Math.max(worst, Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)));
                }
            }
        }
        assertTrue("card drawn into its own backdrop, off by " + worst, worst <= 8);
    }

    @Test
    public void thePaletteRowRecoloursTheScreenAndItsBackdrop() throws Exception {
        HostActivity classic = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        shot(classic, "display-classic");
        ColorScheme before = classic.themer.getColorScheme();
        BackdropKey classicKey = classic.themer.session.overlay.defaultCacheKey;
        BlurredBackdrop classicBackdrop = classic.themer.session.overlay.renderResult;

        assertTrue(classic.settings.saveValue(ModuleSettings.uiStyleSetting, 1));
        HostActivity dynamic = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        Bitmap drawn = shot(dynamic, "display-dynamic");

        ColorScheme after = dynamic.themer.getColorScheme();
        assertEquals(dynamic.getColor(android.R.color.system_accent1_600), after.primary);
        assertNotEquals(before.background, after.background);
        // The backdrop is cached per palette: the new palette gets a backdrop of its own colours.
        FrostOverlay overlay = dynamic.themer.session.overlay;
        assertNotEquals(classicKey, overlay.defaultCacheKey);
        assertNotSame(classicBackdrop, overlay.renderResult);
        assertNotEquals(before.background, drawn.getPixel(900, 2300));
    }
}
