/*
 * Adds one search panel with no list key, no header view and option value 11.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.PrefKeys;
import unnamed.QueueNodeBase;

public final class BgIndividualActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        page.addView(QueueNodeBase.createSearchPanel(settings, null, null, 11));
    }
}
