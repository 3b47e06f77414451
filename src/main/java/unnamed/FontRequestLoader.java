package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads the emoji font from providerInfo in the background (androidx emoji2 FontRequestMetadataLoader):
 * load keeps the callback and runs the fetch (TypedRunnable kind 2) on executor.
 */
public final class FontRequestLoader implements MetadataLoader {
    public Object lock;
    public Context context;
    public FontProviderInfo providerInfo;
    public Object fontsHelper;
    public ThreadPoolExecutor executor;
    public GlassUtils callback;

    @Override
    public final void load(GlassUtils callback) {
        synchronized (lock) {
            this.callback = callback;
            if (executor == null) {
                executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
            }
            TypedRunnable task = new TypedRunnable((byte) 2);
            task.target = this;
            executor.execute(task);
        }
    }
}
