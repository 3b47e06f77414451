package com.JaltaTix.xposedmodule.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.SettingsPageBuilder;
import unnamed.UpdateCheckCoroutineKt;

/** The home screen: module status header, one row per settings screen, and the hint. */
public final class MainActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app opens here, so the automatic update check starts here.
        UpdateCheckCoroutineKt.startAutoUpdateCheck(this);
    }

    @Override
    public void buildPage(LinearLayout page) {
        SettingsPageBuilder home = new SettingsPageBuilder((byte) 29);
        home.owner = settings;
        home.invoke(page);
    }
}
