/*
 * Holds three int colours (text, selectedText, highlight) and provides field-by-field equality,
 * hashing and a readable string form.
 */
package unnamed;

public final class NavigationBarColors {
    /**
     * The fields are mutable and feed hashCode, so changing one while the object is a map key or
     * set member leaves it under its old hash and unreachable.
     */
    public int text;
    public int selectedText;
    public int highlight;


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof NavigationBarColors)) return false;
        NavigationBarColors navigationBarColors = (NavigationBarColors) other;

        if (text != navigationBarColors.text) return false;
        if (selectedText != navigationBarColors.selectedText) return false;
        if (highlight != navigationBarColors.highlight) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 combination; for example, text=1, selectedText=2,
        // highlight=3 gives (1*31+2)*31+3 = 1026.
        int result = Integer.hashCode(text);
        result = 31 * result + Integer.hashCode(selectedText);
        result = 31 * result + Integer.hashCode(highlight);
        return result;
    }

    @Override
    public final String toString() {
        // The output looks like NavigationBarColors(text=1, selectedText=2, highlight=3), with
        // colours printed as decimal ints, not hex.
        StringBuilder sb = new StringBuilder();
        sb.append("NavigationBarColors");
        sb.append("(");
        sb.append("text=");
        sb.append(text);
        sb.append(", ");
        sb.append("selectedText=");
        sb.append(selectedText);
        sb.append(", ");
        sb.append("highlight=");
        sb.append(highlight);
        sb.append(")");
        return sb.toString();
    }

}
