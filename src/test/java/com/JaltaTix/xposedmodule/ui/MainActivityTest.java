/*
 * Checks under Robolectric that the launcher intent reaches MainActivity, that the home window
 * holds the Basic, Scope, Icon and About entry rows, and that tapping the Basic row starts
 * BasicActivity. It also checks that a switch row on AboutActivity keeps its change in a new
 * instance of the screen. Both tests find rows with the recursive helper row, which matches on
 * title text.
 */
package com.JaltaTix.xposedmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.R;
import com.JaltaTix.xposedmodule.ui.nativeview.AboutActivity;
import com.JaltaTix.xposedmodule.ui.nativeview.BasicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Depth-first search for the first TitleSummaryRow whose title text equals title, returning
     * null if none matches; contentEquals compares characters, so a styled title still matches
     * plain text.
     */
    private static TitleSummaryRow row(View view, String title) {
        if (view instanceof TitleSummaryRow
                && title.contentEquals(((TitleSummaryRow) view).getTitleView().getText())) {
            return (TitleSummaryRow) view;
        }
        // A matching row is returned before its children are searched, so the first match in tree
        // order wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleSummaryRow found = row(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launcherStartsHomeWithEntriesAndAnEntryOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // targetActivity is set only for an activity-alias, so this assertion also needs the
        // launcher entry to be an alias that points at MainActivity.
        ActivityInfo info = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.targetActivity);
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // the decor view holds the rows before the search.
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View window = home.getWindow().getDecorView();
        for (int title : new int[]{R.string.entry_basic, R.string.entry_scope, R.string.entry_icon, R.string.entry_about}) {
            assertNotNull(home.getString(title), row(window, home.getString(title)));
        }

        row(window, home.getString(R.string.entry_basic)).performClick();

        // Robolectric records a started activity instead of launching it, and
        // getNextStartedActivity returns that record.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BasicActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aSwitchChangeIsStoredAndShownOnReopen() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TitleSummaryRow autoCheck = row(about.getWindow().getDecorView(), about.getString(R.string.update_auto_check));
        // The switch is taken as the row's last child, so a change to the row's child order breaks
        // this cast.
        Switch toggle = (Switch) autoCheck.getChildAt(autoCheck.getChildCount() - 1);
        boolean before = toggle.isChecked();

        // The click goes to the row, not the switch.
        autoCheck.performClick();
        about.finish();

        // A new instance builds its rows from stored state, so seeing the opposite of before
        // proves the change was persisted and not only shown.
        Activity reopened = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TitleSummaryRow shown = row(reopened.getWindow().getDecorView(), reopened.getString(R.string.update_auto_check));
        assertEquals(!before, ((Switch) shown.getChildAt(shown.getChildCount() - 1)).isChecked());
    }
}
