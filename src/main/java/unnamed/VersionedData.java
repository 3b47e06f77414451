package unnamed;

/**
 * A record read by ParcelCreator tag 0: a size-prefixed parcel whose fields follow in this order,
 * an older, shorter parcel leaving the later ones at their defaults.
 */
public final class VersionedData {
    public long longA;
    public int intA;
    public int intB;
    public String stringA;
    public int intC;
    public long longB;
}
