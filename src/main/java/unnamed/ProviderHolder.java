/*
 * Provider that holds a mutable ProviderCore reference in its provider field.
 */
package unnamed;

public final class ProviderHolder implements Provider {
    public ProviderCore provider;
}
