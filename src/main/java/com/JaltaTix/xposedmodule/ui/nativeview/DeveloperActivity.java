/*
 * Fills the page by pointing a kind-10 SettingsPageBuilder at this activity's settings and running
 * it on that page.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.SettingsPageBuilder;

public final class DeveloperActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        SettingsPageBuilder builder = new SettingsPageBuilder((byte) 10);
        builder.owner = settings;
        builder.invoke(page);
    }
}
