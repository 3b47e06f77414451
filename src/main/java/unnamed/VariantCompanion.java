package unnamed;

/**
 * Variant.Companion.
 */
public final class VariantCompanion {
}
