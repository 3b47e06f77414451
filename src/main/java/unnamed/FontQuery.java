package unnamed;

/** A downloadable font request (androidx FontRequest): the provider and its certificate sets, and the query. */
public final class FontQuery extends FontProviderInfo {
    public String query;
}
