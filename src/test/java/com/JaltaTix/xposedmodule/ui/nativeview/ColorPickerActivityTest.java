package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import com.JaltaTix.xposedmodule.R;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {
    private static final String CHAT = "com.example.chat";

    private static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class)
                .putExtra("native.package", CHAT);
        return Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
    }

    @Test
    public void aColourSetForAnAppIsStoredAndShownOnReopen() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = CHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CHAT;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);
        Activity picker = open();
        View decor = picker.getWindow().getDecorView();
        View[] white = new View[1];
        assertTrue(idleUntil(() -> (white[0] = findSwatch(decor, "#FFFFFF")) != null));

        white[0].performClick();
        find(decor, Button.class, picker.getString(R.string.save)).performClick();
        picker.finish();

        TitleSummaryRow preview = find(open().getWindow().getDecorView(), TitleSummaryRow.class, "Chat");
        assertNotNull(preview);
        assertEquals("#FFFFFF", preview.getValueView().getText().toString());
    }

    private static View findSwatch(View root, String hex) {
        if (hex.contentEquals(String.valueOf(root.getContentDescription())) && !(root instanceof android.widget.TextView)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findSwatch(((android.view.ViewGroup) root).getChildAt(i), hex);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
