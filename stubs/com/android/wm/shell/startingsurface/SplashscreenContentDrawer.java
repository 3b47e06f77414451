// Stand-in for SystemUI's (WM Shell) com.android.wm.shell.startingsurface.SplashscreenContentDrawer,
// with only the hooked members. makeSplashScreenContentView reads the app theme's splash attributes
// (getWindowAttrs) and the background colour (getBGColorFromCache), then StartingWindowViewBuilder,
// in the style asked for (chooseStyle), builds the splash through android's SplashScreenView.Builder:
// in the icon style (1) the theme's icon, or when it sets none the activity's (IconProvider.getIcon),
// if canUseIcon allows one, and the theme's branding image. Each hookable member is called through
// the stand-in framework, as the hooked SystemUI would; the window type asked for is recorded.
package com.android.wm.shell.startingsurface;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.window.SplashScreenView;

import com.android.launcher3.icons.IconProvider;

import io.github.libxposed.api.XposedModule;

import java.util.function.IntSupplier;

public class SplashscreenContentDrawer {
    /** StartingWindowInfo's type of the splash screen with an icon. */
    public static final int STARTING_WINDOW_TYPE_SPLASH_SCREEN = 1;
    private static final int ICON_SIZE = 160;
    public final IconProvider iconProvider = new IconProvider();
    /** The splash attributes the app's theme sets; SystemUI reads them from the app's themed context. */
    public final SplashScreenWindowAttrs appTheme = new SplashScreenWindowAttrs();
    private final SplashScreenWindowAttrs mTmpAttrs = new SplashScreenWindowAttrs();
    public int suggestType;

    public View makeSplashScreenContentView(Context context, StartingWindowInfo info, int suggestType, Object uiThreadInitConsumer) {
        ActivityInfo activityInfo = info.targetActivityInfo;
        this.suggestType = suggestType;
        try {
            XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("getWindowAttrs", Context.class, SplashScreenWindowAttrs.class), this, context, mTmpAttrs);
            IntSupplier windowBackground = () -> Color.WHITE;
            int background = (Integer) XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("getBGColorFromCache", ActivityInfo.class, IntSupplier.class), this, activityInfo, windowBackground);
            StartingWindowViewBuilder builder = new StartingWindowViewBuilder(context, activityInfo, background);
            XposedModule.call(StartingWindowViewBuilder.class.getDeclaredMethod("chooseStyle", int.class), builder, suggestType);
            return (View) XposedModule.call(StartingWindowViewBuilder.class.getDeclaredMethod("build"), builder);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private void getWindowAttrs(Context context, SplashScreenWindowAttrs attrs) {
        attrs.mSplashScreenIcon = appTheme.mSplashScreenIcon;
        attrs.mBrandingImage = appTheme.mBrandingImage;
    }

    /** Here every splash window may show an icon. */
    private boolean canUseIcon() {
        return true;
    }

    private int getBGColorFromCache(ActivityInfo info, IntSupplier windowBackground) {
        return windowBackground.getAsInt();
    }

    /** The theme's windowSplashScreenAnimatedIcon and windowSplashScreenBrandingImage; null when unset. */
    public static class SplashScreenWindowAttrs {
        public Drawable mSplashScreenIcon;
        public Drawable mBrandingImage;
    }

    public class StartingWindowViewBuilder {
        private final Context context;
        private final ActivityInfo activityInfo;
        /** The splash background colour. */
        private final int mThemeColor;
        private int mSuggestType;

        StartingWindowViewBuilder(Context context, ActivityInfo activityInfo, int background) {
            this.context = context;
            this.activityInfo = activityInfo;
            this.mThemeColor = background;
        }

        StartingWindowViewBuilder chooseStyle(int suggestType) {
            mSuggestType = suggestType;
            return this;
        }

        /** The splash view: the icon in the icon style when there is one, and the branding image when there is one. */
        View build() throws NoSuchMethodException {
            SplashScreenView.Builder builder = new SplashScreenView.Builder(context).setBackgroundColor(mThemeColor);
            if (mSuggestType == STARTING_WINDOW_TYPE_SPLASH_SCREEN
                    && (Boolean) XposedModule.call(SplashscreenContentDrawer.class.getDeclaredMethod("canUseIcon"), SplashscreenContentDrawer.this)) {
                Drawable icon = mTmpAttrs.mSplashScreenIcon != null ? mTmpAttrs.mSplashScreenIcon
                        : (Drawable) XposedModule.call(IconProvider.class.getDeclaredMethod("getIcon", ActivityInfo.class), iconProvider, activityInfo);
                builder.setIconSize(ICON_SIZE).setCenterViewDrawable(icon);
            }
            if (mTmpAttrs.mBrandingImage != null) {
                builder.setBrandingDrawable(mTmpAttrs.mBrandingImage, ICON_SIZE, ICON_SIZE / 2);
            }
            return (View) XposedModule.call(SplashScreenView.Builder.class.getDeclaredMethod("build"), builder);
        }
    }
}
