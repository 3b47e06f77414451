package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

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

    /** Asks the provider for the emoji font; a failed query or an empty answer throws. */
    public final FontSpec fetchFonts() throws PackageManager.NameNotFoundException {
        FontRequest request = new FontRequest(providerInfo.authority, providerInfo.packageName, "emojicompat-emoji-font", providerInfo.certificates);
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        FontsContractCompat.FontInfo font = fonts[0];
        return new FontSpec(font.getUri(), font.getTtcIndex(), font.getWeight(), font.isItalic(), font.getResultCode());
    }

    /** Drops the callback and stops the executor once the load has ended either way. */
    public final void finish() {
        synchronized (lock) {
            callback = null;
            if (executor != null) {
                executor.shutdown();
            }
            executor = null;
        }
    }
}
