package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes a metadata load result on to target and then shuts the loading executor down (the
 * callback of androidx EmojiCompatInitializer's background loader).
 */
public final class LoaderCallback extends GlassUtils {
    public GlassUtils target;
    public ThreadPoolExecutor executor;

    @Override
    public final void onResult(SentinelState value) {
        try {
            this.target.onResult(value);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        try {
            this.target.onFailure(throwable);
        } finally {
            this.executor.shutdown();
        }
    }
}
