package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * File helpers: copyTo copies a file onto a new name (kotlin.io copyTo, no overwrite).
 */
public abstract class FileUtils {
    public static File copyTo(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8192);
    }
}
