package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;

import unnamed.HostActivity;
import unnamed.IconPageBuilder;

public final class IconActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        IconPageBuilder builder = new IconPageBuilder((byte) 0);
        builder.host = settings;
        builder.invoke(page);
    }
}
