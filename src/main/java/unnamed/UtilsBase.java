package unnamed;

/**
 * Adds no members. It only gives subclasses ObjectUtils2 as their base.
 */
public abstract class UtilsBase extends ObjectUtils2 {
    public UtilsBase() {
    }
}
