package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

/**
 * Bitmap source of a frost backdrop: the user's custom background image cropped to the sample
 * size, or null (no custom image) so the drawn gradient is used.
 */
public final class RenderRequest implements Function2 {
    public Context context;
    public LiquidBackgroundConfig config;
    public ColorScheme source;
    public boolean allowHardware;

    @Override
    public final Object invoke(Object width, Object height) {
        LiquidBackgroundConfig config = this.config;
        if (config == null || this.context == null) {
            return null;
        }
        return BackgroundImageUtils.loadCroppedBackground(this.context, config, (Integer) width, (Integer) height, this.source.foreground, this.allowHardware);
    }
}
