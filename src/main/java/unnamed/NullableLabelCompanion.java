package unnamed;

/**
 * Companion of NullableLabel; holds nothing.
 */
public final class NullableLabelCompanion {
}
