package unnamed;

import java.util.List;

/**
 * The emoji font provider to ask (androidx FontRequest): its authority, package and signing
 * certificates. FontQuery adds the query string.
 */
public class FontProviderInfo {
    public String authority;
    public String packageName;
    public List certificates;
}
