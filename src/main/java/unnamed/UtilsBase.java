package unnamed;

/**
 * Adds no members. It only gives subclasses ObjectUtils as their base.
 */
public abstract class UtilsBase extends ObjectUtils {
    public UtilsBase() {
    }
}
