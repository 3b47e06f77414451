package unnamed;

import android.content.Context;

import java.util.List;

/**
 * An icon pack of the launcher-theme kind, named by its package. iconPackActions are the intent
 * actions icon packs answer, by which installed packs are found.
 */
public final class IconPackManager {
    public static final List<String> iconPackActions = List.of(
            "org.adw.launcher.THEMES",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME",
            "com.teslacoilsw.launcher.THEME",
            "com.anddoes.launcher.THEME",
            "com.fede.launcher.THEME_ICONPACK",
            "app.lawnchair.icons.THEMED_ICON");

    public final Context context;
    public final String packageName;

    public IconPackManager(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
