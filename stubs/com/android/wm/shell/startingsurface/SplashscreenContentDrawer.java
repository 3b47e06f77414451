// Stand-in for SystemUI's (WM Shell) com.android.wm.shell.startingsurface.SplashscreenContentDrawer,
// with only the hooked members. makeSplashScreenContentView builds a bare splash view from the
// background colour (getBGColorFromCache) and the icon (IconProvider.getIcon), calling both through the
// stand-in framework as the hooked SystemUI would, and records the window type it was asked for.
package com.android.wm.shell.startingsurface;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.icons.IconProvider;

import io.github.libxposed.api.XposedModule;

import java.util.function.IntSupplier;

public class SplashscreenContentDrawer {
    public final IconProvider iconProvider = new IconProvider();
    public int suggestType;

    public View makeSplashScreenContentView(Context context, StartingWindowInfo info, int suggestType, Object uiThreadInitConsumer) {
        ActivityInfo activityInfo = info.targetActivityInfo;
        this.suggestType = suggestType;
        try {
            // As in SystemUI, the background colour is asked for before the icon is made.
            IntSupplier windowBackground = () -> Color.WHITE;
            int background = (Integer) XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("getBGColorFromCache", ActivityInfo.class, IntSupplier.class), this, activityInfo, windowBackground);
            Drawable icon = (Drawable) XposedModule.call(IconProvider.class.getDeclaredMethod("getIcon", ActivityInfo.class), iconProvider, activityInfo);
            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(background);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            root.addView(iconView);
            return root;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private int getBGColorFromCache(ActivityInfo info, IntSupplier windowBackground) {
        return windowBackground.getAsInt();
    }
}
