package unnamed;

/**
 * This class declares no members; subclasses get only what ObjectUtils provides.
 */
public abstract class ManagedBase extends ObjectUtils {}
