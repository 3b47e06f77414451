package unnamed;

import java.util.TreeMap;

/**
 * Plain data holder with no checks of its own.
 */
public final class FileRecord {
    public int[] counts;
    public long createdMillis;
    public long modifiedMillis;
    public TreeMap entries;
    public String label;
    public String path;
    public int version;
    public int flags;
    public int size;
}
