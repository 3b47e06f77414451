package unnamed;

/** The provider a ProviderHolder holds; no member of it is called. */
public final class ProviderCore {
}
