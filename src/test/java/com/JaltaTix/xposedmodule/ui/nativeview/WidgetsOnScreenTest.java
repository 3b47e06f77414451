/*
 * Drives the settings screens under Robolectric with clicks, synthetic touch events and
 * main-looper time, then checks what each widget shows and what survives reopening the screen. The
 * helpers find a row's Switch, advance the main looper so animations settle, press a Slider along
 * its track, and read the label beside a slider. Several tests build a fresh activity after
 * acting, so a value only counts as stored when a new screen shows it. Tests that need module
 * settings to be writable call StandInXposedService.bind first; the refused-switch test
 * deliberately leaves it unbound.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.dialogView;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import io.github.libxposed.service.StandInXposedService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.Slider;
import unnamed.TitleSummaryRow;

/** The widgets the settings screens show (switch, slider, choice dialog, expanding list), used by hand. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsOnScreenTest {
    private static Switch toggle(TitleSummaryRow row) {
        // The Switch is taken to be the row's last child; any other last child makes this cast
        // throw ClassCastException.
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    /** Taps a switch row and lets the rows under it finish moving. */
    private static void tap(TitleSummaryRow row) {
        row.performClick();
        // One second of main-looper time is treated as enough for the rows below to finish
        // appearing or hiding before isShown is read.
        frames(1000);
    }

    private static void frames(int millis) {
        // Runs the paused main looper forward, executing animation frames and posted tasks that
        // fall due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses the slider at x, moves it by dx (0: a tap) and lets go. */
    private static void press(Slider slider, float x, float dx) {
        // Every touch is at half the slider's height, so it lands on the track vertically.
        float y = slider.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // All events share one down time so they form a single gesture; their event times step
        // forward 16 ms each.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0f) {
            // Two moves, first a quarter of dx and then the whole of it, make the slider see a
            // stepped drag rather than a jump.
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 16, MotionEvent.ACTION_MOVE, x + dx / 4f, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 32, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        // The up event is at the final position: x + dx for a drag, or x for a tap.
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 48, MotionEvent.ACTION_UP, x + dx, y, 0));
        frames(1000);
    }

    private static String label(Slider slider) {
        // The slider's parent is expected to hold the value label as its child at index 1.
        return ((TextView) ((ViewGroup) slider.getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void draggingTheSliderMovesItsValueAndLabelAndStoresIt() {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        Activity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        Slider slider = find(developer.getWindow().getDecorView(), Slider.class, null);
        float before = slider.getValue();

        // The drag goes from the thumb centre across 40% of the track length, so the value must
        // rise, which needs a starting value with room above it.
        press(slider, slider.thumbCenterX, (slider.trackEnd - slider.trackStart) * 0.4f);

        float after = slider.getValue();
        assertTrue(before + " -> " + after, after > before);
        // The label is the rounded value followed by / 50%; for example, a value of 37.6 must read
        // 38% / 50%.
        assertEquals(Math.round(after) + "% / 50%", label(slider));
        // A new activity reads the value back with zero tolerance, which shows the drag was stored
        // and not only drawn.
        Activity reopened = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        assertEquals(after, find(reopened.getWindow().getDecorView(), Slider.class, null).getValue(), 0f);
    }

    @Test
    public void aTapOnTheTrackMovesTheThumbThere() {
        Activity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        Slider slider = find(developer.getWindow().getDecorView(), Slider.class, null);

        // A tap 20% along the track, with no drag, is expected to give exactly 10 and the label
        // 10% / 50%.
        press(slider, slider.trackStart + (slider.trackEnd - slider.trackStart) * 0.2f, 0f);

        assertEquals(10f, slider.getValue(), 0f);
        assertEquals("10% / 50%", label(slider));
    }

    @Test
    public void aRefusedSwitchGoesBack() {
        // Split view changes only while the module is active; no framework is bound here.
        Activity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        Switch split = toggle(row(display, R.string.split_view));
        boolean before = split.isChecked();

        split.performClick();
        // One idle runs the refusal and its toast before the switch is read back.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, split.isChecked());
        assertEquals(display.getString(R.string.make_sure_active), ShadowToast.getTextOfLatestToast());
        // Reopening the screen confirms that the refused value was not stored.
        Activity reopened = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        assertEquals(before, toggle(row(reopened, R.string.split_view)).isChecked());
    }

    @Test
    public void aSwitchShowsAndHidesTheRowsUnderItAtOnce() {
        // Binding first lets these switches change, unlike in aRefusedSwitchGoesBack.
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        // A switch and the app-list row it opens, on the Basic, Icon, Branding image and Scope screens.
        Object[][] screens = {
                {BasicActivity.class, R.string.force_show_splash_screen, R.string.force_show_splash_screen_list},
                {IconActivity.class, R.string.default_style, R.string.default_style_list},
                {BottomActivity.class, R.string.remove_branding_image, R.string.remove_branding_image_list},
                {ScopeActivity.class, R.string.custom_scope, R.string.exception_mode_list}};
        // Each entry is a screen class, a switch title and the title of the dependent row. The
        // casts below are needed because the table is Object[][], and the Class cast holds because
        // every entry is an Activity subclass.
        for (Object[] screen : screens) {
            Activity shown = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            TitleSummaryRow list = row(shown, (Integer) screen[2]);
            // The dependent row starts hidden, so each switch must be off on a freshly built
            // screen.
            assertFalse(list.isShown());
            tap(row(shown, (Integer) screen[1]));
            // The dependent row's title is the failure message, so a failure names the screen that
            // broke.
            assertTrue(shown.getString((Integer) screen[2]), list.isShown());
            tap(row(shown, (Integer) screen[1]));
            assertFalse(list.isShown());
        }
        // This is the reverse case: on Basic, turning on Disable splash screen hides the Force
        // enable row, which starts out shown.
        Activity basic = Robolectric.buildActivity(BasicActivity.class).setup().get();
        TitleSummaryRow forceEnable = row(basic, R.string.force_enable_splash_screen);
        assertTrue(forceEnable.isShown());
        tap(row(basic, R.string.disable_splash_screen));
        assertFalse(forceEnable.isShown());
    }

    @Test
    public void theBlurRowIsDimmedWhileTheMaterialLeavesItOff() {
        // Material You is the default material; the blur switch applies only to liquid glass.
        Activity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        TitleSummaryRow blur = row(display, R.string.lumen_capture);
        // While the default material is selected, the blur switch is disabled and its row is drawn
        // at 0.45 alpha.
        assertFalse(toggle(blur).isEnabled());
        assertEquals(0.45f, blur.getAlpha(), 0f);

        row(display, R.string.lumen_material).performClick();
        find(dialogView(), TitleSummaryRow.class, display.getString(R.string.lumen_material_liquid)).performClick();
        // Idling lets the chosen material be applied before the screen is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();

        // The check is made on a newly built screen, so it is the stored material choice that must
        // re-enable the row at full alpha.
        TitleSummaryRow liquid = row(Robolectric.buildActivity(DisplayActivity.class).setup().get(), R.string.lumen_capture);
        assertTrue(toggle(liquid).isEnabled());
        assertEquals(1f, liquid.getAlpha(), 0f);
    }

    @Test
    public void aChoiceDialogOpensMarkedAndClosesWithTheChoiceStored() {
        Activity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        row(display, R.string.lumen_palette).performClick();

        View dialog = dialogView();
        // The current choice is marked with a tick in its value view, and Classic must be current
        // on a fresh screen.
        assertEquals("✓", find(dialog, TitleSummaryRow.class, display.getString(R.string.lumen_palette_classic))
                .getValueView().getText().toString());
        find(dialog, TitleSummaryRow.class, display.getString(R.string.lumen_palette_dynamic)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking an entry must close the dialog, leaving no dialog view.
        assertNull(dialogView());
        Activity reopened = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // The reopened screen must show the chosen palette's name as the row's value.
        assertEquals(display.getString(R.string.lumen_palette_dynamic),
                row(reopened, R.string.lumen_palette).getValueView().getText().toString());
    }

    @Test
    public void theLicenceListExpandsStaysOpenOnRecreateAndCollapses() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        TitleSummaryRow licences = row(controller.get(), R.string.open_source_license);
        // The expanding list is the child at index 1 of the row's parent, sitting beside the row.
        View list = ((ViewGroup) licences.getParent()).getChildAt(1);
        assertEquals(View.GONE, list.getVisibility());

        licences.performClick();
        frames(1000);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A height above zero means the list has been laid out, not merely made visible.
        assertTrue(list.getHeight() > 0);

        Bundle saved = new Bundle();
        // Saving the state and passing it to a new activity reproduces recreation, and the open
        // list must come back open.
        controller.saveInstanceState(saved);
        Activity again = Robolectric.buildActivity(AboutActivity.class).setup(saved).get();
        assertEquals(View.VISIBLE, ((ViewGroup) row(again, R.string.open_source_license).getParent()).getChildAt(1).getVisibility());

        // Collapsing is checked on the first activity's row, not on the recreated one.
        licences.performClick();
        frames(1000);
        assertEquals(View.GONE, list.getVisibility());
    }
}
