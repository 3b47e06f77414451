package unnamed;

/**
 * Adds no members to BaseHook.
 */
public interface Hook extends BaseHook {
}
