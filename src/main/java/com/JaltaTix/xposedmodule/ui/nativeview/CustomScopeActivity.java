/*
 * Adds one search panel bound to PrefKeys.customScopeList, headed by an ExceptionModeHeader of
 * kind 2 tied to Preferences.isCustomScopeExceptionMode, with option value 6.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.ExceptionModeHeader;
import unnamed.HostActivity;
import unnamed.PrefKeys;
import unnamed.Preferences;
import unnamed.QueueNodeBase;

public final class CustomScopeActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        page.addView(QueueNodeBase.createSearchPanel(settings, PrefKeys.customScopeList, new ExceptionModeHeader(settings, Preferences.isCustomScopeExceptionMode, (byte) 2), 6));
    }
}
