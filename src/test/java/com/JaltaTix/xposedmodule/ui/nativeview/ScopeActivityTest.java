package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.R;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppEntry;
import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class ScopeActivityTest {
    private static final String CHAT = "com.example.chat";

    @Test
    public void theCustomScopeSwitchIsStoredAndShownOnReopen() {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        Activity scope = Robolectric.buildActivity(ScopeActivity.class).setup().get();
        TitleSummaryRow custom = row(scope, R.string.custom_scope);
        boolean before = find(custom, Switch.class, null).isChecked();

        custom.performClick();
        scope.finish();

        Activity reopened = Robolectric.buildActivity(ScopeActivity.class).setup().get();
        assertEquals(!before, find(row(reopened, R.string.custom_scope), Switch.class, null).isChecked());
    }

    /** The picker's row for CHAT once the installed apps are loaded. */
    private static TitleSummaryRow chatRow(Activity picker) throws InterruptedException {
        ListView list = picker.findViewById(R.id.native_list);
        ListAdapter adapter = list.getAdapter();
        int[] position = {-1};
        assertTrue(idleUntil(() -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (CHAT.equals(((AppEntry) adapter.getItem(i)).packageName)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return (TitleSummaryRow) adapter.getView(position[0], null, list);
    }

    @Test
    public void anAppChosenInThePickerIsStoredAndShownOnReopen() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = CHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CHAT;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);
        Activity scope = Robolectric.buildActivity(ScopeActivity.class).setup().get();
        row(scope, R.string.custom_scope).performClick();
        row(scope, R.string.exception_mode_list).performClick();
        Intent opened = shadowOf(scope).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(CustomScopeActivity.class, opened).setup().get();

        chatRow(picker).performClick();
        picker.findViewById(R.id.native_save).performClick();
        picker.finish();

        Activity reopened = Robolectric.buildActivity(CustomScopeActivity.class).setup().get();
        assertTrue(find(chatRow(reopened), CheckBox.class, null).isChecked());
    }
}
