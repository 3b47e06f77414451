/*
 * Lazy-value factory that builds an object from its BackdropSource owner, chosen by kind. Kinds 0,
 * 2 and 3 build clamped BitmapShaders: kind 0 over the backdrop bitmap, kinds 2 and 3 over the
 * source bitmap. Kind 1 builds a Paint using the backdrop shader, and any other kind a Paint using
 * the source shader. owner must be set before invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public final class ShaderFactory implements Function0 {
    public final byte kind;
    public BackdropSource owner;

    public ShaderFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte x = this.kind;
        BackdropSource aviValue = this.owner;
        switch (x) {
            case 0:
                Shader.TileMode tileModeCLAMP = Shader.TileMode.CLAMP;
                BitmapShader backdropShader = new BitmapShader(aviValue.backdropBitmap, tileModeCLAMP, tileModeCLAMP);
                // 2 is BitmapShader.FILTER_MODE_LINEAR, so the bitmap is sampled with bilinear
                // filtering.
                backdropShader.setFilterMode(2);
                return backdropShader;

            case 1:
                // Flags 3 combine ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (2).
                Paint backdropPaint = new Paint(3);
                // The shader is taken from the owner's backdropShader holder, not built here.
                backdropPaint.setShader((BitmapShader) aviValue.backdropShader.getValue());
                return backdropPaint;

            case 2:
                Shader.TileMode tileModeClamp = Shader.TileMode.CLAMP;
                BitmapShader foregroundShader = new BitmapShader(aviValue.sourceBitmap, tileModeClamp, tileModeClamp);
                foregroundShader.setFilterMode(2);
                return foregroundShader;

            case 3:
                Shader.TileMode glassTileMode = Shader.TileMode.CLAMP;
                BitmapShader glassShader = new BitmapShader(aviValue.sourceBitmap, glassTileMode, glassTileMode);
                glassShader.setFilterMode(2);
                return glassShader;

            default:
                Paint backgroundPaint = new Paint(3);
                backgroundPaint.setShader((BitmapShader) aviValue.sourceShader.getValue());
                return backgroundPaint;
        }
    }
}
