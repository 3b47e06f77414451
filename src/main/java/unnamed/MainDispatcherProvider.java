package unnamed;

/**
 * The provider of the Android main dispatcher that MainDispatcherLoader finds.
 */
public final class MainDispatcherProvider {
}
