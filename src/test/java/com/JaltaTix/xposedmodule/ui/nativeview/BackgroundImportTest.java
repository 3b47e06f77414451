package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.JaltaTix.xposedmodule.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.BackgroundImageUtils;
import unnamed.LiquidMode;

/** The App background row of the Display screen: a picked image (request 404) becomes the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundImportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Picks file on the Display screen's background row and waits until the import has ended. */
    private void pick(File file) throws Exception {
        Activity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        row(display, R.string.module_background).performClick();
        ShadowActivity.IntentForResult request = shadowOf(display).getNextStartedActivityForResult();
        assertEquals(404, request.requestCode);
        assertEquals("image/*", request.intent.getType());
        shadowOf(display).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null || display.isDestroyed()));
    }

    @Test
    public void aPickedImageBecomesTheBackgroundTheScreenShows() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File image = new File(context.getCacheDir(), "sky.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        pick(image);

        assertEquals(LiquidMode.CUSTOM, BackgroundImageUtils.loadBackgroundState(context).config.mode);
        assertTrue(BackgroundImageUtils.loadBackgroundState(context).assetPresent);
        Activity reopened = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        assertEquals(reopened.getString(R.string.module_background_custom),
                row(reopened, R.string.module_background).getValueView().getText().toString());
    }

    @Test
    public void aFileThatIsNotAnImageFailsWithTheToast() throws Exception {
        File text = new File(context.getCacheDir(), "notes.png");
        Files.write(text.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));

        pick(text);

        assertEquals(context.getString(R.string.background_import_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(LiquidMode.AUTOMATIC, BackgroundImageUtils.loadBackgroundState(context).config.mode);
        assertFalse(BackgroundImageUtils.loadBackgroundState(context).assetPresent);
    }
}
