package unnamed;

/** Where a copied splash icon came from: its cache key, package and APK path. */
public final class IconCacheEntry {
    public String key;
    public String name;
    public String sourceDir;
}
