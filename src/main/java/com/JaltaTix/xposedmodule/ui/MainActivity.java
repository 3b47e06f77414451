package com.JaltaTix.xposedmodule.ui;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.SettingsPageBuilder;

/** The home screen: module status header, one row per settings screen, and the hint. */
public final class MainActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        SettingsPageBuilder home = new SettingsPageBuilder((byte) 29);
        home.owner = settings;
        home.invoke(page);
    }
}
