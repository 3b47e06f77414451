package unnamed;

/** A row indexed under its title within a section, in build order. */
public final class ItemRecord {
    public int titleRes;
    public SettingsSection section;
    public TitleSummaryRow row;
    public int index;
}
