/*
 * Resolves a display label, a 96-pixel icon bitmap and a light and a dark background color, either
 * for one app package or, when the name is blank, for the default color settings. The constructor
 * does every lookup eagerly: the label from PackageManager, the icon from the configured icon pack
 * with fallbacks, then both colors through resolveColor. resolveColor uses a hex color from
 * settings when one is set. Otherwise it derives a color from the configured color source: a
 * system color, the default hex, or a color picked from the icon, which getDominantColor computes
 * once per palette and caches.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.JaltaTix.xposedmodule.R;

import java.util.Set;

public final class ColorInputResult {
    public final Context context;
    public final SettingsStore prefs;
    public final PackageManager packageManager;
    /**
     * True when the given name is blank; the object then uses this app's own package, icon and the
     * custom-color label string.
     */
    public final boolean blankPackage;
    public final String packageName;
    public final String label;
    public final Bitmap icon;
    public int lightColor;
    public int darkColor;
    /**
     * Filled lazily by getDominantColor and null until first requested.
     */
    public Integer cachedLightColor;
    public Integer cachedDarkColor;

    public ColorInputResult(String packageName, Context context, SettingsStore prefs) throws PackageManager.NameNotFoundException {
        this.context = context;
        this.prefs = prefs;
        this.packageManager = context.getPackageManager();

        boolean blankPackage = BasePlugin.isBlank((CharSequence) packageName);
        this.blankPackage = blankPackage;
        String givenPackage = blankPackage ? null : packageName;
        // A blank name falls back to this app's own package, so the icon lookups below always have
        // a target.
        this.packageName = givenPackage == null ? this.context.getPackageName() : givenPackage;
        String appLabel;
        if (blankPackage) {
            appLabel = this.context.getString(R.string.set_custom_bg_color);
        }
        else {
            Object result;
            try {
                result = this.packageManager.getApplicationInfo(this.packageName, 0).loadLabel(this.packageManager).toString();
            }
            catch (Throwable th) {
                result = CoreUtils.wrapThrowable(th);
            }
            // If the label lookup throws, for example with NameNotFoundException for a package
            // that is not installed, the package name itself becomes the label.
            appLabel = (String)(ResultUnwrapper.exceptionOrNull(result) != null ? this.packageName : result);
        }
        this.label = appLabel;

        Object iconResult;
        try {
            // The icon pack is tried first and the package's own icon second; any throw in this
            // block is wrapped and handled at the next check.
            Drawable icon = new IconPack(this.context, (String) prefs.getValue(IconPackSettings.iconPackPackageName)).getIcon(this.packageName);
            if (icon == null) {
                icon = this.packageManager.getApplicationIcon(this.packageName);
            }
            iconResult = BitmapColors.drawToBitmap(icon, 96);
        }
        catch (Throwable th2) {
            iconResult = CoreUtils.wrapThrowable(th2);
        }
        if (ResultUnwrapper.exceptionOrNull(iconResult) != null) {
            // This fallback to this app's icon is not wrapped, so a failure here propagates out of
            // the constructor.
            Drawable icon2 = this.packageManager.getApplicationIcon(this.context.getPackageName());
            iconResult = BitmapColors.drawToBitmap(icon2, 96);
        }
        this.icon = (Bitmap)iconResult;
        // Both colors are computed once here, so later settings changes are not seen unless these
        // fields are reassigned.
        this.lightColor = resolveColor(false);
        this.darkColor = resolveColor(true);
    }

    public final int getResolvedColor(boolean z) {
        if (z) {
            return this.darkColor;
        }
        return this.lightColor;
    }

    /**
     * The flag selects both the cache slot and the pickTextColor mode. true uses cachedLightColor
     * and pickTextColor(icon, true). The icon is final, so each palette's color is computed at
     * most once per object.
     */
    public final int getDominantColor(boolean z) {
        Bitmap bitmap = this.icon;
        if (z) {
            Integer num = this.cachedLightColor;
            if (num != null) {
                return num.intValue();
            }
            int pickTextColor = BitmapColors.pickTextColor(bitmap, true);
            this.cachedLightColor = Integer.valueOf(pickTextColor);
            return pickTextColor;
        }
        Integer num2 = this.cachedDarkColor;
        if (num2 != null) {
            return num2.intValue();
        }
        int pickTextColor2 = BitmapColors.pickTextColor(bitmap, false);
        this.cachedDarkColor = Integer.valueOf(pickTextColor2);
        return pickTextColor2;
    }

    /**
     * Example: an installed package with no dark-map entry and isDark true gives a null colorHex;
     * with colorMode 2 the palette is dark, and with colorSource 0 the result is
     * getDominantColor(false).
     */
    public final int resolveColor(boolean isDark) {
        String colorHex;
        SettingsStore prefs = this.prefs;
        if (this.blankPackage && isDark) {
            colorHex = (String)prefs.getValue(DefaultSettings.darkDefaultColor);
        }
        else if (this.blankPackage) {
            colorHex = (String)prefs.getValue(DefaultSettings.lightDefaultColor);
        }
        else {
            String pkg = this.packageName;
            if (!this.blankPackage && isDark) {
                // The stored set is parsed on every call and looked up by package; a missing or
                // blank entry counts as unset.
                Object obj = QueueNodeBase.parseDraftPairs((Set)prefs.getValue(PrefKeys.individualBgColorAppMapDark)).get(pkg);
                colorHex = (String)(obj != null && !BasePlugin.isBlank((CharSequence)obj) ? obj : null);
            }
            else if (!this.blankPackage) {
                Object obj = QueueNodeBase.parseDraftPairs((Set)prefs.getValue(PrefKeys.individualBgColorAppMap)).get(pkg);
                colorHex = (String)(obj != null && !BasePlugin.isBlank((CharSequence)obj) ? obj : null);
            }
            else {
                colorHex = null;
            }
        }
        if (colorHex != null && !BasePlugin.isBlank((CharSequence) colorHex)) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, and nothing
            // here catches it.
            return Color.parseColor(colorHex);
        }
        Context context = this.context;
        int colorMode = ((Number)prefs.getValue(DefaultSettings.colorMode)).intValue();
        // Mode 0 always uses the light palette, mode 1 never does, other modes follow isDark.
        boolean lightPalette = true;
        if (colorMode != 0 && (colorMode == 1 || isDark)) {
            lightPalette = false;
        }

        switch (((Number)prefs.getValue(DefaultSettings.colorSource)).intValue()) {
            case 2: {
                Object androidColor;
                try {
                    android.content.res.Resources res = context.getResources();
                    androidColor = res.getColor(lightPalette ? android.R.color.system_primary_container_light : android.R.color.system_surface_dark, context.getTheme());
                }
                catch (Throwable th) {
                    androidColor = CoreUtils.wrapThrowable(th);
                }
                // The icon color is computed even when the system color lookup succeeds, so its
                // cache is filled either way.
                Integer dominantColor = this.getDominantColor(lightPalette);
                return ((Number)(ResultUnwrapper.exceptionOrNull(androidColor) != null ? dominantColor : androidColor)).intValue();
            }
            case 3: {
                // The default key follows isDark, not lightPalette. With colorMode 1, a light
                // request reads the light default but falls back to the dark-palette icon color.
                String customColor = (String)prefs.getValue(isDark ? DefaultSettings.darkDefaultColor : DefaultSettings.lightDefaultColor);
                if (BasePlugin.isBlank((CharSequence)customColor)) {
                    customColor = null;
                }
                if (customColor != null) {
                    return Color.parseColor(customColor);
                }
                return this.getDominantColor(lightPalette);
            }
            default: {
                return this.getDominantColor(lightPalette);
            }
        }
    }

}
