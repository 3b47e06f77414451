package unnamed;

import android.graphics.RuntimeShader;

/**
 * Compiles a renderer's glass shader off the main thread (kind 0) and caches it by pipeline key.
 * The outcome is reported on the main thread: health once a backdrop is shown too, or failure.
 */
public final class WarmupTask implements Runnable {
    public final byte kind;
    public LiquidRenderer renderer;

    public WarmupTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiquidRenderer renderer = this.renderer;
        try {
            RuntimeShader shader = new RuntimeShader(LiquidRenderer.SHADER);
            LiquidRenderer.PIPELINE_CACHE.put(renderer.pipelineKey(renderer.pipelineConfig, renderer.pipelineVariant), shader, 1L);
            renderer.warmupState.set(LiquidRenderer.STATE_READY);
            renderer.mainHandler.post(() -> {
                renderer.invalidatePanels();
                renderer.reportHealthIfReady();
            });
        } catch (Throwable e) {
            renderer.warmupState.set(LiquidRenderer.STATE_FAILED);
            renderer.mainHandler.post(renderer::reportFailure);
        }
    }
}
