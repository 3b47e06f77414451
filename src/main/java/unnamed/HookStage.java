package unnamed;

/**
 * Where a hook chain is: before the original, in place of it, or after it.
 */
public enum HookStage {
    BEFORE,
    REPLACE,
    AFTER
}
