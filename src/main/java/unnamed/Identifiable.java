package unnamed;

/**
 * Marker of reflected declarations that name a class (kotlin's KDeclarationContainer).
 */
public interface Identifiable {
}
