package unnamed;

/**
 * Where a surface style is asked for; surfaceStyle reads only its kind and theme.
 */
public final class StyleContext {
}
