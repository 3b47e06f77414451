package unnamed;

import kotlin.io.FileSystemException;
import java.io.File;

/**
 * Adds nothing to FileSystemException; all three arguments go straight to its constructor.
 */
public final class FileEntry extends FileSystemException {
   public FileEntry(File file, File relPath, String extension) {
      super(file, relPath, extension);
   }
}
