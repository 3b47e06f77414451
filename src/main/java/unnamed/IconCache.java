package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The scanned icon cache: webp files in filesDir/sr_cache and their index in
 * filesDir/sr_cache_index.json (kept outside sr_cache, whose unindexed files the scan sweeps).
 */
public final class IconCache {
    public static final CacheFormat format = new CacheFormat();

    public static File getFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "sr_cache");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static File indexFile(Context context) {
        return new File(context.getFilesDir(), "sr_cache_index.json");
    }

    /**
     * A missing or unreadable index reads as an empty one.
     */
    public static synchronized Index loadIndex(Context context) {
        File file = indexFile(context);
        if (!file.isFile()) {
            return new Index();
        }
        try {
            return format.decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new Index();
        }
    }

    /**
     * Writes to a temporary file and renames it over the index, so readers never see half of it.
     */
    public static synchronized Boolean saveIndex(Context context, Index index) throws Exception {
        File file = indexFile(context);
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(format.encode(index).getBytes(StandardCharsets.UTF_8));
        }
        return tmp.renameTo(file);
    }
}
