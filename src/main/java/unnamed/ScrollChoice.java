package unnamed;

/** One choice of the "scrollY" setting: shown label, stored value and an optional icon. */
public final class ScrollChoice {
    public final String label;
    public final String value;
    public final Object icon;

    public ScrollChoice(String label, String value, Object icon) {
        this.label = label;
        this.value = value;
        this.icon = icon;
    }
}
