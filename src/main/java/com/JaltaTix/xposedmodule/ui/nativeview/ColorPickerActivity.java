package com.JaltaTix.xposedmodule.ui.nativeview;

import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.HostActivity;
import unnamed.SettingsBuilder;
import unnamed.UpdateCheckCoroutineKt;

/**
 * The background colour of one app (extra native.package), or with no package the default custom
 * colour. The page fills once the package is resolved; an unknown one shows the invalid text.
 */
public final class ColorPickerActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        String packageName = getIntent().getStringExtra("native.package");
        TextView status = SettingsBuilder.createLabel(settings, "", 14.0f, 8);
        page.addView(status);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> UpdateCheckCoroutineKt.showColorInput(status, settings, page,
                        packageName == null ? "" : packageName, continuation));
    }
}
