package unnamed;

/** A setting in the search list: its title, where it sits, and its rank in the list order. */
public final class SettingsSearchItem {
    public int id;
    public String title;
    public String sectionTitle;
    public String groupTitle;
    public int rank;
}
