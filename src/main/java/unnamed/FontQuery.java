package unnamed;

import java.util.List;

/** A downloadable font request (androidx FontRequest): provider, query and the provider's certificate sets. */
public final class FontQuery {
    public String providerAuthority;
    public String providerPackage;
    public String query;
    public List certificates;
}
