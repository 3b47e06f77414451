package unnamed;

/**
 * One choice of the icon pack list: the saved value, its label, and the pack's package name
 * (null for the None choice).
 */
public final class IconPackOption {
    public final String value;
    public final String label;
    public final String packageName;

    public IconPackOption(String value, String label, String packageName) {
        this.value = value;
        this.label = label;
        this.packageName = packageName;
    }
}
