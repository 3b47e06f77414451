/*
 * Builds the page with a kind-0 IconPageBuilder. Its StateHolder is filled by calling
 * IconPackLoader.invokeSuspend directly, so the loaded value is in place before the builder runs
 * on the page.
 */
package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import kotlin.Unit;
import unnamed.HostActivity;
import unnamed.IconPackLoader;
import unnamed.IconPageBuilder;
import unnamed.StateHolder;

public final class IconActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        IconPageBuilder builder = new IconPageBuilder((byte) 0);
        builder.host = settings;
        // The icon-pack row chooses from the installed packs (None first).
        builder.settings = new StateHolder();
        builder.settings.value = new IconPackLoader(settings, null, (byte) 1).invokeSuspend(Unit.INSTANCE);
        builder.invoke(page);
    }
}
