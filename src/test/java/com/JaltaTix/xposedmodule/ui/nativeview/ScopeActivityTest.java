/*
 * Checks the scope screens: the custom-scope switch row, the app picker it leads to, and the
 * picker's menu dialog that selects the system apps or clears the selection. Each test binds the
 * service. A choice counts as stored only when a newly built screen shows it.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.appRow;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.dialogView;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.installApp;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.R;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class ScopeActivityTest {
    private static final String CHAT = "com.example.chat";
    /**
     * Mail is left non-system as the contrast to Chat in the third test.
     */
    private static final String MAIL = "com.example.mail";

    @Test
    public void theCustomScopeSwitchIsStoredAndShownOnReopen() {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        Activity scope = Robolectric.buildActivity(ScopeActivity.class).setup().get();
        TitleSummaryRow custom = row(scope, R.string.custom_scope);
        // The switch's starting state is read, not assumed, so the test holds whatever the stored
        // default is.
        boolean before = find(custom, Switch.class, null).isChecked();

        custom.performClick();
        // The screen is finished before reopening, so the new screen reads the stored value.
        scope.finish();

        Activity reopened = Robolectric.buildActivity(ScopeActivity.class).setup().get();
        assertEquals(!before, find(row(reopened, R.string.custom_scope), Switch.class, null).isChecked());
    }

    @Test
    public void anAppChosenInThePickerIsStoredAndShownOnReopen() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        installApp(CHAT, "Chat");
        Activity scope = Robolectric.buildActivity(ScopeActivity.class).setup().get();
        // The switch row is tapped before the exception list row, whose start intent is then built
        // into the picker.
        row(scope, R.string.custom_scope).performClick();
        row(scope, R.string.exception_mode_list).performClick();
        Intent opened = shadowOf(scope).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(CustomScopeActivity.class, opened).setup().get();

        // Tapping an app row ticks its checkbox, and the save button then writes the selection.
        appRow(picker, CHAT).performClick();
        picker.findViewById(R.id.native_save).performClick();
        picker.finish();

        // Built without the opening intent, so the ticked app must come from storage.
        Activity reopened = Robolectric.buildActivity(CustomScopeActivity.class).setup().get();
        assertTrue(find(appRow(reopened, CHAT), CheckBox.class, null).isChecked());
    }

    @Test
    public void theSelectionDialogsButtonsCloseItThenSelectOrClearTheSystemApps() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        installApp(CHAT, "Chat");
        installApp(MAIL, "Mail");
        // Select takes the system apps: Chat is one, Mail is not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(CHAT)
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        Activity picker = Robolectric.buildActivity(CustomScopeActivity.class).setup().get();
        // Called only to wait for the app list to load; the row itself is not used.
        appRow(picker, CHAT);
        // The menu button is found by its single-glyph label.
        Button menu = find(picker.getWindow().getDecorView(), Button.class, "\u22ef");

        menu.performClick();
        find(dialogView(), Button.class, picker.getString(R.string.select_system_apps)).performClick();
        // The chosen menu action closes the dialog.
        assertNull(dialogView());
        assertTrue(find(appRow(picker, CHAT), CheckBox.class, null).isChecked());
        // Only flagged system apps are selected, so Mail stays unticked.
        assertFalse(find(appRow(picker, MAIL), CheckBox.class, null).isChecked());

        menu.performClick();
        find(dialogView(), Button.class, picker.getString(R.string.clear_selected_apps)).performClick();
        assertNull(dialogView());
        // Clear unticks Chat again.
        assertFalse(find(appRow(picker, CHAT), CheckBox.class, null).isChecked());
    }
}
