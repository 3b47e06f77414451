/*
 * Fills the page by pointing a kind-1 ScopeSetupAction at this activity's settings and running it
 * on that page.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.ScopeSetupAction;

public final class ScopeActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        ScopeSetupAction builder = new ScopeSetupAction((byte) 1);
        builder.host = settings;
        builder.invoke(page);
    }
}
