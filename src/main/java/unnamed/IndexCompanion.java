package unnamed;

/**
 * Index.Companion.
 */
public final class IndexCompanion {
}
