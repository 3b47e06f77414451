/*
 * Checks two pickers: the colour picker opened from the per-app background list, and the
 * default-colour picker opened without a package. Colours are set by a touch on the
 * saturation-brightness square, by a key on a slider and by a tap on a swatch. The tests then read
 * the preview row, the SettingsStore obtained through Koin and a reopened picker. Per-app colours
 * live as "package_#RRGGBB" strings in one set, while the default colours use their own dark and
 * light keys.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.appRow;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.util.Collections;
import java.util.Locale;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ColorPickerView;
import unnamed.DefaultSettings;
import unnamed.PrefKeys;
import unnamed.SettingsStore;
import unnamed.Slider;
import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {
    private static final String CHAT = "com.example.my_app";

    /** The view of exactly kind under root named (content description) by name: a swatch by its colour, a slider by its part. */
    private static <T extends View> T named(View root, Class<T> kind, String name) {
        // Unlike ScreenDriver.find, the class must match exactly, so a subclass is skipped, and
        // the match is on content description, not on text.
        if (root.getClass() == kind && name.contentEquals(String.valueOf(root.getContentDescription()))) {
            return kind.cast(root);
        }
        // Putting the instanceof test in the loop condition stops the walk at leaf views without a
        // separate branch.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = named(((ViewGroup) root).getChildAt(i), kind, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The picker's preview row (titled title), once the package is resolved and the page built. */
    private static TitleSummaryRow preview(Activity picker, String title) throws InterruptedException {
        TitleSummaryRow[] row = new TitleSummaryRow[1];
        // The one-element array lets the lambda hand the found row out, since a lambda can only
        // read effectively final locals.
        assertTrue(idleUntil(() -> (row[0] = find(picker.getWindow().getDecorView(), TitleSummaryRow.class, title)) != null));
        return row[0];
    }

    private static String hex(int color) {
        // Drops the alpha byte and prints six upper-case hex digits. For example, 0xFFFF0000 gives
        // "#FF0000", the form used by the preview and the stored entries.
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    @Test
    public void dragAndSliderPickAColourForAnAppThatIsStoredShownOnReopenAndRestored() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        installApp(CHAT, "Chat");
        SettingsStore prefs = KoinJavaComponent.get(SettingsStore.class);
        // Seeds the app with pure red, so the picker opens on hue 0.
        prefs.put(PrefKeys.individualBgColorAppMap, Collections.singleton(CHAT + "_#FF0000"));
        Activity colours = Robolectric.buildActivity(BgIndividualActivity.class).setup().get();
        appRow(colours, CHAT).performClick();
        Intent opened = shadowOf(colours).getNextStartedActivity();
        // The list row passes the app to the picker only through the "native.package" extra.
        assertEquals(CHAT, opened.getStringExtra("native.package"));
        Activity picker = Robolectric.buildActivity(ColorPickerActivity.class, opened).setup().get();
        TitleSummaryRow preview = preview(picker, "Chat");
        View decor = picker.getWindow().getDecorView();
        ColorPickerView square = find(decor, ColorPickerView.class, null);
        // Touch coordinates come from the square's size, so layout must have given it a width
        // first.
        assertTrue(idleUntil(() -> square.getWidth() > 0));

        // Half way across, a quarter down: saturation 0.5, brightness 0.75 of the red's hue.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth() / 2f, square.getHeight() / 4f, 0));
        int dragged = Color.HSVToColor(new float[]{0f, 0.5f, 0.75f});
        assertEquals(hex(dragged), preview.getValueView().getText().toString());
        named(decor, Slider.class, "R").onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // DPAD_RIGHT on the R slider raises red by one step. 0x10000 is one unit in the red byte,
        // and red is below 255 here, so nothing carries.
        int picked = dragged + 0x10000;
        assertEquals(hex(picked), preview.getValueView().getText().toString());
        GradientDrawable previewColor = (GradientDrawable) find(preview, ImageView.class, null).getBackground();
        // The swatch's GradientDrawable holds the full ARGB value, so it is compared with picked
        // itself, not with its hex text.
        assertEquals(picked, previewColor.getColor().getDefaultColor());

        picker.onBackPressed();
        // Back with an unsaved change keeps the picker open and shows a dialog that holds the save
        // button.
        assertFalse("unsaved colour asks first", picker.isFinishing());
        find(decor, Button.class, picker.getString(R.string.save)).performClick();
        // Saving replaces the seeded red entry instead of adding a second entry for the same
        // package.
        assertEquals(Collections.singleton(CHAT + "_" + hex(picked)), prefs.getValue(PrefKeys.individualBgColorAppMap));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        Activity reopened = Robolectric.buildActivity(ColorPickerActivity.class, opened).setup().get();
        assertEquals(hex(picked), preview(reopened, "Chat").getValueView().getText().toString());

        find(reopened.getWindow().getDecorView(), Button.class, picker.getString(R.string.module_background_restore)).performClick();
        // Restore removes the app's entry, which leaves an empty set.
        assertEquals(Collections.emptySet(), prefs.getValue(PrefKeys.individualBgColorAppMap));
    }

    @Test
    public void theDarkDefaultColourIsSavedAndRestoredUnderItsOwnKey() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        // Registers the module's own package with the package manager under a label, since this
        // picker gets no package extra.
        installApp(RuntimeEnvironment.getApplication().getPackageName(), "JaltaTix");
        SettingsStore prefs = KoinJavaComponent.get(SettingsStore.class);
        prefs.put(PrefKeys.individualBgColorAppMap, Collections.singleton(CHAT + "_#123456"));
        prefs.put(DefaultSettings.lightDefaultColor, "#FFFFFF");
        Activity picker = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        // Without a package extra, the preview row is titled with the custom background colour
        // string.
        preview(picker, picker.getString(R.string.set_custom_bg_color));
        View decor = picker.getWindow().getDecorView();
        View[] black = new View[1];
        // Swatches are found by their colour, used as content description, once the page is built.
        assertTrue(idleUntil(() -> (black[0] = named(decor, View.class, "#000000")) != null));

        // Ticking the switch points the choice at the dark default, and the assertions show that
        // only darkDefaultColor changes.
        find(decor, Switch.class, null).setChecked(true);
        black[0].performClick();
        find(decor, Button.class, picker.getString(R.string.save)).performClick();
        assertEquals("#000000", prefs.getValue(DefaultSettings.darkDefaultColor));
        assertEquals("#FFFFFF", prefs.getValue(DefaultSettings.lightDefaultColor));

        find(decor, Button.class, picker.getString(R.string.module_background_restore)).performClick();
        // Restore clears only the dark key, to the empty string, and leaves the light default and
        // the per-app set as seeded.
        assertEquals("", prefs.getValue(DefaultSettings.darkDefaultColor));
        assertEquals("#FFFFFF", prefs.getValue(DefaultSettings.lightDefaultColor));
        assertEquals(Collections.singleton(CHAT + "_#123456"), prefs.getValue(PrefKeys.individualBgColorAppMap));
    }

    @Test
    public void anUnknownPackageShowsTheInvalidTextAndStaysOpen() throws Exception {
        // This test binds no service. The unknown package alone must bring up the invalid-colour
        // text while the picker stays open.
        installApp(RuntimeEnvironment.getApplication().getPackageName(), "JaltaTix");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class)
                .putExtra("native.package", "com.example.missing");
        Activity picker = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
        String invalid = picker.getString(R.string.color_input_invalid);
        assertTrue(idleUntil(() -> find(picker.getWindow().getDecorView(), TextView.class, invalid) != null));
        assertFalse(picker.isFinishing());
    }
}
