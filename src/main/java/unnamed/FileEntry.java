package unnamed;

import java.io.File;

/**
 * Adds nothing to BaseFileEntry; all three arguments go straight to its constructor.
 */
public final class FileEntry extends BaseFileEntry {
   public FileEntry(File file, File relPath, String extension) {
      super(file, relPath, extension);
   }
}
