package com.JaltaTix.xposedmodule.ui.nativeview;

import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.appRow;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.find;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.idleUntil;
import static com.JaltaTix.xposedmodule.ui.nativeview.ScreenDriver.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.JaltaTix.xposedmodule.R;

import java.util.Collections;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DefaultSettings;
import unnamed.PrefKeys;
import unnamed.SettingsStore;
import unnamed.TitleSummaryRow;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {
    private static final String CHAT = "com.example.chat";

    /** The colour swatch (a plain view named by its colour) under root. */
    private static View swatch(View root, String hex) {
        if (root.getClass() == View.class && hex.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = swatch(((ViewGroup) root).getChildAt(i), hex);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aColourSetForAnAppIsStoredAndShownOnReopen() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        installApp(CHAT, "Chat");
        Activity colours = Robolectric.buildActivity(BgIndividualActivity.class).setup().get();
        appRow(colours, CHAT).performClick();
        Intent opened = shadowOf(colours).getNextStartedActivity();
        assertEquals(CHAT, opened.getStringExtra("native.package"));
        Activity picker = Robolectric.buildActivity(ColorPickerActivity.class, opened).setup().get();
        View decor = picker.getWindow().getDecorView();
        View[] white = new View[1];
        assertTrue(idleUntil(() -> (white[0] = swatch(decor, "#FFFFFF")) != null));

        white[0].performClick();
        find(decor, Button.class, picker.getString(R.string.save)).performClick();
        picker.finish();

        Activity reopened = Robolectric.buildActivity(ColorPickerActivity.class, opened).setup().get();
        TitleSummaryRow preview = find(reopened.getWindow().getDecorView(), TitleSummaryRow.class, "Chat");
        assertEquals("#FFFFFF", preview.getValueView().getText().toString());
        Activity list = Robolectric.buildActivity(BgIndividualActivity.class).setup().get();
        assertEquals("#FFFFFF", appRow(list, CHAT).getValueView().getText().toString());
    }

    @Test
    public void resettingTheDefaultColourClearsItsOwnKeyAndKeepsTheAppsColours() throws Exception {
        StandInXposedService.bind(RuntimeEnvironment.getApplication());
        installApp(RuntimeEnvironment.getApplication().getPackageName(), "JaltaTix");
        SettingsStore prefs = KoinJavaComponent.get(SettingsStore.class);
        prefs.put(PrefKeys.individualBgColorAppMap, Collections.singleton(CHAT + "_#123456"));
        prefs.put(DefaultSettings.lightDefaultColor, "#FFFFFF");
        Activity picker = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        View decor = picker.getWindow().getDecorView();

        find(decor, Button.class, picker.getString(R.string.module_background_restore)).performClick();

        assertEquals("", prefs.getValue(DefaultSettings.lightDefaultColor));
        assertEquals(Collections.singleton(CHAT + "_#123456"), prefs.getValue(PrefKeys.individualBgColorAppMap));
    }
}
