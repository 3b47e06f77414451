/*
 * Adds one search panel bound to PrefKeys.removeBrandingImageList, headed by a kind-7
 * ExceptionModeHeader tied to Preferences.isRemoveBrandingImageExceptionMode, with option value 6.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.ExceptionModeHeader;
import unnamed.HostActivity;
import unnamed.PrefKeys;
import unnamed.Preferences;
import unnamed.QueueNodeBase;

public final class RemoveBrandingActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        page.addView(QueueNodeBase.createSearchPanel(settings, PrefKeys.removeBrandingImageList, new ExceptionModeHeader(settings, Preferences.isRemoveBrandingImageExceptionMode, (byte) 7), 6));
    }
}
