/*
 * Runnable whose kind chooses the job, with the three Object fields cast to different types per
 * kind, so they must be filled to match before run. Kind 0 builds the default emoji config from
 * the helper's context. It hands the ThreadPoolExecutor to the font loader, then starts metadata
 * loading with a callback that reports to GlassUtils. Any other kind scrolls a TouchScrollView
 * vertically to an int read under a string key from the settings arguments.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import java.lang.invoke.VarHandle;
import java.util.concurrent.ThreadPoolExecutor;

public final class DelayedTask2 implements Runnable {
    public final byte kind;
    public Object state;
    public Object executor;
    public Object target;

    public DelayedTask2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        byte x = this.kind;
        Object z = this.target;
        Object y = this.state;
        Object w = this.executor;
        switch (x) {
            case 0:
                ProfileInstallHelper helper = (ProfileInstallHelper) z;
                GlassUtils glassUtils = (GlassUtils) y;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) w;
                try {
                    EmojiConfig fontConfig = QueueNodeBase.createDefaultEmojiConfig((Context) helper.state);
                    // A missing config is turned into an exception so that it takes the same
                    // failure path as a load error.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader loader = (FontRequestLoader) fontConfig.loader;
                    // The executor is set while holding the loader's lock, so the assignment is
                    // made under the same lock as other code that synchronizes on it.
                    synchronized (loader.lock) {
                        loader.executor = threadPoolExecutor;
                    }
                    MetadataLoader metadataLoader = fontConfig.loader;
                    LoaderCallback callback = new LoaderCallback();
                    callback.target = glassUtils;
                    callback.executor = threadPoolExecutor;
                    // Makes the callback's fields visible before the callback is passed to the
                    // loader, which may run it on another thread.
                    VarHandle.storeStoreFence();
                    metadataLoader.load(callback);
                } catch (Throwable t) {
                    glassUtils.onFailure(t);
                    threadPoolExecutor.shutdown();
                }
                return;
            default:
                TouchScrollView touchScrollView = (TouchScrollView) z;
                SettingsBuilder settingsBuilder = (SettingsBuilder) y;
                String str = (String) w;
                BaseBundle bundle = settingsBuilder.arguments;
                // With no arguments bundle the view scrolls to y = 0; Bundle.getInt also returns 0
                // for a missing key.
                touchScrollView.scrollTo(0, bundle != null ? bundle.getInt(str) : 0);
                return;
        }
    }
}
