/*
 * Adds one search panel bound to PrefKeys.defaultStyleList, headed by a kind-4 ExceptionModeHeader
 * tied to Preferences.isDefaultStyleListExceptionMode, with option value 6.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.ExceptionModeHeader;
import unnamed.HostActivity;
import unnamed.PrefKeys;
import unnamed.Preferences;
import unnamed.QueueNodeBase;

public final class IgnoreAppIconActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        page.addView(QueueNodeBase.createSearchPanel(settings, PrefKeys.defaultStyleList, new ExceptionModeHeader(settings, Preferences.isDefaultStyleListExceptionMode, (byte) 4), 6));
    }
}
