package unnamed;

import com.JaltaTix.xposedmodule.R;

/** The titled card groups of the settings pages; rows built inside one are indexed under it. */
public enum SettingsSection {
    Scope(R.string.section_scope),
    IconShape(R.string.section_icon_shape),
    IconSource(R.string.section_icon_source),
    IconEnhance(R.string.icon_enhance),
    IconPerApp(R.string.section_per_app),
    DisplayBranding(R.string.section_branding),
    BackgroundColor(R.string.section_background_color),
    BackgroundPerApp(R.string.section_per_app),
    BackgroundSystem(R.string.section_background_system),
    ModuleAppearance(R.string.section_appearance),
    ModuleBackup(R.string.section_backup),
    ModuleAbout(R.string.entry_about),
    HomeUpdate(R.string.section_update);

    public final int titleRes;
    /** The page (tab) holding this section. */
    public final SectionGroup group = SectionGroup.of(name());
    public final SectionGroup tab = group;

    SettingsSection(int titleRes) {
        this.titleRes = titleRes;
    }
}
