package unnamed;

/**
 * This class declares no members; subclasses get only what ObjectUtils2 provides.
 */
public abstract class ManagedBase extends ObjectUtils2 {}
