/*
 * Drives the Basic settings screen and the minimum-duration list it opens, entering durations
 * through their dialogs. Both tests bind StandInXposedService to the application first. A value
 * counts as kept only when a newly built activity shows it again.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.appRow;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.dialogView;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.installApp;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.JaltaTix.xposedmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.github.libxposed.service.StandInXposedService;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {
    /**
     * Package registered with installApp in the second test, so the list has a row to tap for it.
     */
    private static final String CHAT = "com.example.my_app";

    /** Basic's minimum duration row opens its list; the default entry takes a number. */
    private static EditText openDefaultDurationDialog() {
        Activity basic = Robolectric.buildActivity(BasicActivity.class).setup().get();
        row(basic, R.string.min_duration).performClick();
        // Robolectric does not launch a started activity itself, so the recorded intent is taken
        // and built into the list screen by hand.
        Intent opened = shadowOf(basic).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MinDurationActivity.class, opened).setup().get();
        row(list, R.string.set_default_min_duration).performClick();
        // Null text makes find return the first EditText in the dialog's view tree, which is the
        // number field of the default-duration dialog.
        return find(dialogView(), EditText.class, null);
    }

    @Test
    public void aBadDurationIsRefusedThenAGoodOneIsStoredAndShownOnReopen() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        EditText field = openDefaultDurationDialog();
        // 99999999999 is above Integer.MAX_VALUE (2147483647), so OK must refuse it and mark the
        // field with the range 0..2147483647.
        field.setText("99999999999");
        find(dialogView(), Button.class, "OK").performClick();
        assertEquals("0.." + Integer.MAX_VALUE, String.valueOf(field.getError()));
        assertNotNull("the dialog stays open", dialogView());

        field.setText("800");
        find(dialogView(), Button.class, "OK").performClick();
        // dialogView turns null once the latest dialog stops showing, so this waits for the
        // accepted value to close it.
        assertTrue(idleUntil(() -> dialogView() == null));

        // A new Basic screen and list are built, so the 800 in the field comes from storage and
        // not from the old dialog.
        assertEquals("800", openDefaultDurationDialog().getText().toString());
    }

    @Test
    public void anAppsOwnDurationTypedWithoutTickingItIsKeptOnSave() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        installApp(CHAT, "Chat");
        Activity list = Robolectric.buildActivity(MinDurationActivity.class).setup().get();
        appRow(list, CHAT).performClick();
        // Only the number is typed, and nothing else in the dialog is touched before OK.
        find(dialogView(), EditText.class, null).setText("1200");
        find(dialogView(), Button.class, "OK").performClick();
        // The list change is written only by the save button, which its toast confirms.
        list.findViewById(R.id.native_save).performClick();
        assertEquals(list.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());

        Activity reopened = Robolectric.buildActivity(MinDurationActivity.class).setup().get();
        assertEquals("1200", appRow(reopened, CHAT).getValueView().getText().toString());
    }
}
