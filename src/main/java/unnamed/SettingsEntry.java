/*
 * Home screen entries, each pairing a string and drawable resource with its target screen object;
 * the constants' order is the order they are shown in.
 */
package unnamed;

import com.JaltaTix.xposedmodule.R;

/** The entries of the home screen, in order: title, icon and the screen each opens. */
public enum SettingsEntry {
    Basic(R.string.entry_basic, R.drawable.demo_basic, BasicStrategy.INSTANCE),
    Scope(R.string.entry_scope, R.drawable.demo_scope, ScopeItem.INSTANCE),
    Icon(R.string.entry_icon, R.drawable.demo_icon, IconItem.INSTANCE),
    Bottom(R.string.entry_bottom, R.drawable.demo_branding, BottomItem.INSTANCE),
    Background(R.string.entry_background, R.drawable.demo_background, BackgroundType.INSTANCE),
    /**
     * Reuses the Basic drawable, and its target is the same singleton that SerializerFactory kind
     * 4 serializes as the Display route.
     */
    Display(R.string.entry_display, R.drawable.demo_basic, DisplaySerializerHolder.INSTANCE),
    DevSettings(R.string.dev_settings, R.drawable.ic_expand, Developer.INSTANCE),
    About(R.string.entry_about, R.drawable.ic_launcher_foreground, AboutSection.INSTANCE);

    public final int title;
    public final int iconRes;
    public final ActivityTarget target;

    SettingsEntry(int title, int iconRes, ActivityTarget target) {
        this.title = title;
        this.iconRes = iconRes;
        this.target = target;
    }
}
