/*
 * Mutable record of one dex file's metadata: apk and dex names, checksum, id counts, class indices
 * and a method map.
 */
package unnamed;

import java.util.TreeMap;

public final class FileRecord {
    public int[] classes;
    public long dexChecksum;
    public long typeIdCount;
    public TreeMap methods;
    public String apkName;
    public String dexName;
    public int classSetSize;
    public int hotMethodRegionSize;
    public int numMethodIds;
}
