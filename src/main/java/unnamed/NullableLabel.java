/*
 * Abstract base whose toString returns label(), which gives the text "null" unless a subclass
 * overrides it.
 */
package unnamed;

public abstract class NullableLabel extends ReadOnlyMapBase {
    public static final NullableLabelCompanion Companion = new NullableLabelCompanion();

    public String label() {
        return "null";
    }

    @Override
    public String toString() {
        return label();
    }
}
