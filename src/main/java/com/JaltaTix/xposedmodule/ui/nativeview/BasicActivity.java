/*
 * Runs two SettingsPageBuilders on the same page, kind 13 first and then kind 12, each owned by
 * this activity's settings.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.SettingsPageBuilder;

public final class BasicActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        SettingsPageBuilder builder1 = new SettingsPageBuilder((byte) 13);
        builder1.owner = settings;
        builder1.invoke(page);
        SettingsPageBuilder builder2 = new SettingsPageBuilder((byte) 12);
        builder2.owner = settings;
        builder2.invoke(page);
    }
}
