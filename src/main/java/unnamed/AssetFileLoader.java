/*
 * Opens asset files as input streams and hands a result code, with an optional IOException, to an
 * executor. When the asset cannot be opened because it is stored compressed, openStream reports
 * that through compressionHandler and returns null instead of a stream.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public byte[] buffer;
    public ErrorCallback compressionHandler;
    public File cacheDir;
    public FileRecord[] entries;
    public Executor executor;
    public String path;
    public boolean ready;

    /**
     * Returns null on any FileNotFoundException, so callers must check for null;
     * compressionHandler is only called when the message mentions compression, and it must then be
     * non-null.
     */
    public final FileInputStream openStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                // Code 5: the profile asset is stored compressed.
                this.compressionHandler.onError(5, null);
            }
            return null;
        }
    }

    /**
     * The code is narrowed to a byte, so values outside -128 to 127 wrap.
     */
    public final void reportError(int i, IOException iOException) {
        Executor executor = this.executor;
        ResultReportTask reportTask = new ResultReportTask((byte) 0);
        reportTask.target = this;
        reportTask.argByte = (byte) i;
        reportTask.arg = iOException;
        // Orders the stores into the task's fields before the task is handed to the executor,
        // which may run it on another thread.
        VarHandle.storeStoreFence();
        executor.execute(reportTask);
    }
}
