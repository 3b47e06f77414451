/*
 * Wraps one GPU render call as a no-argument function. Its fields are set before invoke and passed
 * to GpuRenderer.render unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.graphics.drawable.Drawable;
import android.util.Log;

import io.github.libxposed.api.XposedModule;

/**
 * Renders the drawable through the GPU renderer; returns null when rendering fails.
 */
public final class GpuResampleTask implements Function0 {
    public Drawable drawable;
    public int sourceSize;
    public int targetSize;
    public float sharpenStrength;
    public float edgeThreshold;
    public long deadline;

    @Override
    public final Object invoke() {
        try {
            return GpuRenderer.render(this.drawable, this.sourceSize, this.targetSize, this.sharpenStrength, this.edgeThreshold, this.deadline);
        } catch (Throwable e) {
            // On any Throwable from render, the release runs first, before either log call.
            GpuRenderer.release();
            Log.e("JaltaTix", "GpuResampler: render failed", e);
            try {
                XposedModule module = SettingsHub.module;
                if (module != null) {
                    // Priority 6 equals Log.ERROR. The module log is written only when
                    // SettingsHub.module has been set.
                    module.log(6, "JaltaTix", "GpuResampler: render failed", e);
                }
            } catch (Throwable escaped) {
                // Logging path itself threw — give up silently.
            }
            return null;
        }
    }
}
