package unnamed;

import java.util.List;

/** The emoji font provider to ask (androidx FontRequest): its authority, package and signing certificates. */
public final class FontProviderInfo {
    public String authority;
    public String packageName;
    public List certificates;
}
