/*
 * Drives the Display screen's App background row through the image picker and checks what an
 * import leaves behind. Those are the entries in lumen_background_preferences, the one file in the
 * lumen_background folder, and the reopened screen's label and backdrop. pick taps the row, checks
 * the request it makes, answers it with a uri and waits for the import to end. The success test
 * stores large images scaled down with their aspect kept. The failure test tries three bad inputs,
 * and each must leave the previous background config and the folder's files as they were.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.JaltaTix.xposedmodule.R;

import java.io.File;
import java.io.FileNotFoundException;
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
import unnamed.FrostOverlay;
import unnamed.HostActivity;
import unnamed.LiquidBackgroundConfig;
import unnamed.LiquidMode;

/** The App background row of the Display screen: a picked image (request 404) becomes the background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundImportTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The folder the import writes into; the tests list it to prove that only the expected files
     * remain.
     */
    private final File folder = new File(context.getFilesDir(), "lumen_background");

    /** Picks uri on the Display screen's background row and waits until the import has ended. */
    private void pick(Uri uri) throws Exception {
        // Resetting first means the wait below sees only this import's toast, not one left by an
        // earlier pick in the same test.
        ShadowToast.reset();
        Activity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        row(display, R.string.module_background).performClick();
        ShadowActivity.IntentForResult request = shadowOf(display).getNextStartedActivityForResult();
        assertEquals(404, request.requestCode);
        assertEquals("image/*", request.intent.getType());
        // Delivers RESULT_OK with uri as the data, as the system picker would.
        shadowOf(display).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The import counts as ended on either a toast or the screen's destruction; the assert
        // fails if idleUntil gives false.
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null || display.isDestroyed()));
    }

    /** A PNG of width x height, its top half red and its bottom half blue. */
    private File png(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Red on top and blue below lets the test sample the top and bottom centre pixels to prove
        // the stored image is the right way up.
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The blue rect starts at height / 2, so for a 2400-pixel-high image, rows 1200 to 2399
        // are blue.
        new Canvas(bitmap).drawRect(0, height / 2f, width, height, blue);
        // The name carries the size, so each size gets its own cache file.
        File image = new File(context.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    @Test
    public void aPhotoAndAPanoramaLargerThan2048PxAreStoredScaledAndShown() throws Exception {
        // width, height picked; width, height stored (longest side 2048, aspect kept)
        for (int[] size : new int[][]{{1080, 2400, 922, 2048}, {4500, 300, 2048, 137}}) {
            // The scale is 2048 over the longest side: 1080x2400 gives 1080*2048/2400 = 921.6,
            // rounded to 922, and 4500x300 gives 300*2048/4500 = 136.5, rounded to 137.
            pick(Uri.fromFile(png(size[0], size[1])));

            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences prefs = context.getSharedPreferences("lumen_background_preferences", 0);
            assertEquals("CUSTOM", prefs.getString("mode", null));
            assertEquals(size[2], prefs.getInt("normalized_width", 0));
            assertEquals(size[3], prefs.getInt("normalized_height", 0));
            // The stored file alone is left (the earlier import's is swept), at that size, the right way up.
            File stored = new File(folder, "background_" + prefs.getString("asset_id", null) + ".img");
            // With both sizes run in one test, the second pass proves that the first import's file
            // was deleted and only the new one listed.
            assertArrayEquals(new String[]{stored.getName()}, folder.list());
            Bitmap image = BitmapFactory.decodeFile(stored.getPath());
            assertEquals(size[2], image.getWidth());
            assertEquals(size[3], image.getHeight());
            // The top centre must be mostly red and the bottom centre mostly blue; the loose 200
            // and 50 bounds leave room for colour mixed in by scaling.
            assertTrue(Color.red(image.getPixel(size[2] / 2, 0)) > 200 && Color.blue(image.getPixel(size[2] / 2, 0)) < 50);
            assertTrue(Color.blue(image.getPixel(size[2] / 2, size[3] - 1)) > 200 && Color.red(image.getPixel(size[2] / 2, size[3] - 1)) < 50);

            // A new activity reads the stored state, so its label and backdrop reflect what the
            // import persisted.
            HostActivity reopened = (HostActivity) Robolectric.buildActivity(DisplayActivity.class).setup().get();
            assertEquals(reopened.getString(R.string.module_background_custom),
                    row(reopened, R.string.module_background).getValueView().getText().toString());
            FrostOverlay backdrop = reopened.themer.session.overlay;
            // renderResult is filled asynchronously, so the test waits for it before checking that
            // it was rendered from the custom image.
            assertTrue(idleUntil(() -> backdrop.renderResult != null));
            assertTrue(backdrop.renderResult.custom);
        }
    }

    /** Serves one image under a display name longer than a stored background's 160 characters. */
    public static final class LongNameProvider extends ContentProvider {
        /**
         * The test sets this before picking; openFile serves this file for any uri.
         */
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            // The name is 200 x's plus ".png", 204 characters in all, past the 160 a stored
            // background accepts.
            cursor.addRow(new Object[]{"x".repeat(200) + ".png"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFailedImportKeepsThePreviousBackgroundAndLeavesNoNewFile() throws Exception {
        // A valid 64x48 import first sets up a CUSTOM background for the failures to leave alone.
        pick(Uri.fromFile(png(64, 48)));
        LiquidBackgroundConfig previous = BackgroundImageUtils.loadBackgroundState(context).config;
        assertEquals(LiquidMode.CUSTOM, previous.mode);
        // A snapshot of the folder that every failed import must leave unchanged, in content and
        // order.
        String[] files = folder.list();

        File text = new File(context.getCacheDir(), "notes.png");
        Files.write(text.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        // Registers the provider under the authority test.longname, so the content uri below
        // resolves to it.
        Robolectric.setupContentProvider(LongNameProvider.class, "test.longname");
        LongNameProvider.image = png(80, 60);
        // Unreadable, not an image, and an image whose name the stored settings refuse.
        for (Uri uri : new Uri[]{Uri.fromFile(new File(context.getCacheDir(), "gone.png")), Uri.fromFile(text),
                Uri.parse("content://test.longname/image")}) {
            // gone.png is never written, so opening it fails.
            pick(uri);

            assertEquals(context.getString(R.string.background_import_failed), ShadowToast.getTextOfLatestToast());
            // LiquidBackgroundConfig's equals decides the comparison with the saved config.
            assertEquals(previous, BackgroundImageUtils.loadBackgroundState(context).config);
            assertTrue(BackgroundImageUtils.loadBackgroundState(context).assetPresent);
            assertArrayEquals(files, folder.list());
        }
    }
}
