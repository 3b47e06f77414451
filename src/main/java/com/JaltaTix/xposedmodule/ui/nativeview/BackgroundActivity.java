/*
 * Fills the page by pointing a kind-10 SettingsItemAction at this activity's settings and running
 * it on that page.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.SettingsItemAction;

public final class BackgroundActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        SettingsItemAction builder = new SettingsItemAction((byte) 10);
        builder.page = settings;
        builder.invoke(page);
    }
}
