/*
 * Draws a rounded, blurred glass panel: draw records the backdrop into a RenderNode padded by
 * blurPx on each side, attaches a RenderEffect, clips to a rounded outline, applies alpha and
 * draws the node onto the caller's canvas. The effect is rebuilt only when the key of size, corner
 * radius, quantized intensity and clamped stretch changes; the last-* fields hold that key between
 * draws. shaderSpec decides whether the effect is the owner effect alone or a runtime shader
 * chained with it. close releases the effects and the display list, after which draw throws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

public final class GlowChromeGlass implements AutoCloseable {
    public final RenderNode renderNode;
    public final Outline outline;
    public final RectF bounds;
    public final int blurPx;
    public boolean closed;
    public int lastWidth;
    public int lastHeight;
    public float lastCornerRadius;
    public float lastOffset;
    public float lastStretch;
    public RenderEffect effectA;
    public RenderEffect effectB;
    public boolean useEffectA;
    public RenderEffect[] chainCacheA;
    public RenderEffect[] chainCacheB;
    public final PostedActionRunner shaderSpec;

    public GlowChromeGlass(int blurPx, PostedActionRunner shaderSpec) {
        this.blurPx = blurPx;
        this.shaderSpec = shaderSpec;
        this.renderNode = new RenderNode("Lumen-GlowChromeGlass");
        this.outline = new Outline();
        this.bounds = new RectF();
        // The -1 sizes and NaN floats make the first draw miss the key, since NaN never equals
        // anything, not even NaN.
        this.lastWidth = -1;
        this.lastHeight = -1;
        this.lastCornerRadius = Float.NaN;
        this.lastOffset = Float.NaN;
        this.lastStretch = Float.NaN;
    }

    /**
     * Chrome glass that blurs its content by 12dp, without a refraction shader.
     */
    public static GlowChromeGlass create(float density) {
        // At density 2.75 this gives round(33.0) = 33 px; the max keeps the radius at 1 even when
        // density is 0.
        int blurPx = Math.max(1, Math.round(12.0f * density));
        // Type 1 sends draw down its default branch, where owner, this blur, is the effect used.
        PostedActionRunner spec = new PostedActionRunner((byte) 1);
        spec.owner = RenderEffect.createBlurEffect(blurPx, blurPx, Shader.TileMode.CLAMP);
        return new GlowChromeGlass(blurPx, spec);
    }

    public final void draw(Canvas canvas, Rect rect, float cornerRadius, ValueWriter valueWriter, float textureShiftPx, float offsetY, float alpha, float intensity, float stretchDirY, Painter painter, Matrix matrix) {
        // Fails on a null rect before any state changes.
        rect.getClass();
        RectF rectF = this.bounds;
        if (!this.closed) {
            int width = rect.width();
            int height = rect.height();
            // An empty or inverted rect draws nothing and leaves the cached key as it was.
            if (width <= 0 || height <= 0) {
                return;
            }
            // The node covers rect grown by blurPx on every side so the blur can spread: rect
            // (10,20,110,70) with blurPx 8 places the node at (2,12,118,78).
            int left = rect.left;
            int padding = this.blurPx;
            int top = rect.top - padding;
            int right = rect.right + padding;
            int bottom = rect.bottom + padding;
            RenderNode renderNode = this.renderNode;
            renderNode.setPosition(left - padding, top, right, bottom);
            int doublePadding = padding * 2;
            // Recording size is the padded size, 116 x 66 for the rect above.
            RecordingCanvas beginRecording = renderNode.beginRecording(width + doublePadding, doublePadding + height);
            beginRecording.getClass();
            try {
                // Moves rect's top-left to (padding, padding), so the content sits inside the
                // padding margin.
                beginRecording.translate(padding - rect.left, padding - rect.top);
                if (painter != null) {
                    // The painter gets the padded rect in caller coordinates, which the translate
                    // above maps to the recording's origin.
                    rectF.set(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding);
                    painter.invoke(beginRecording, rectF);
                }
                // A matrix, when given, replaces the texture shift and vertical offset entirely.
                if (matrix != null) {
                    beginRecording.concat(matrix);
                } else {
                    beginRecording.translate(-textureShiftPx, -offsetY);
                }
                // valueWriter.writer must hold a RenderNode or the cast fails.
                beginRecording.drawRenderNode((RenderNode) valueWriter.writer);
            } finally {
                // Ending in finally keeps the node from staying mid-recording if the painter or
                // the nested draw throws.
                renderNode.endRecording();
            }
            // Snaps intensity to a multiple of 0.05 via safeFloatToInt, so small jitter can land
            // on the same key value and reuse the effect.
            float RoundFloatToInt = GlassUtils.safeFloatToInt(intensity / 0.05f) * 0.05f;
            // Stretch is clamped to [-1, 1], so 1.7 becomes 1.
            float coerceIn = NumberUtils.coerceIn(stretchDirY, -1.0f, 1.0f);
            boolean unchanged = false;
            // Key check; intensity uses a 0.0001 tolerance to absorb float error from the
            // multiply. Offsets, alpha, painter and matrix are not in the key because they change
            // only the recording or node properties, not the effect.
            if (width == this.lastWidth && height == this.lastHeight && cornerRadius == this.lastCornerRadius) {
                if (Math.abs(RoundFloatToInt - this.lastOffset) < 0.0001f && coerceIn == this.lastStretch) {
                    unchanged = true;
                }
            }
            if (unchanged) {
                // On a key match, alternates between effectA and effectB when the chosen one is
                // set; if it is null the node keeps the effect set on an earlier draw.
                RenderEffect renderEffect = this.useEffectA ? this.effectA : this.effectB;
                if (renderEffect != null) {
                    this.useEffectA = !this.useEffectA;
                    renderNode.setRenderEffect(renderEffect);
                }
            } else {
                if (!unchanged) {
                    // Saving the new key and emptying both chain caches stops effects built for
                    // the old geometry from being reused.
                    this.lastWidth = width;
                    this.lastHeight = height;
                    this.lastCornerRadius = cornerRadius;
                    this.lastOffset = RoundFloatToInt;
                    this.lastStretch = coerceIn;
                    RenderEffect[] cacheA = this.chainCacheA;
                    if (cacheA != null) {
                        ArrayUtils.fill(cacheA, null, 0, cacheA.length);
                    }
                    RenderEffect[] cacheB = this.chainCacheB;
                    if (cacheB != null) {
                        ArrayUtils.fill(cacheB, null, 0, cacheB.length);
                    }
                }
                RenderEffect[] cachedEffects = this.chainCacheA;
                // A chain already in slot 0 skips shader setup; with no cache array obj starts
                // null and the effect is rebuilt.
                Object obj = cachedEffects != null ? cachedEffects[0] : null;
                if (obj == null) {
                    PostedActionRunner postedActionRunner = this.shaderSpec;
                    byte type = postedActionRunner.type;
                    int shaderPadding = this.blurPx;
                    switch (type) {
                        case 0: {
                            RuntimeShader runtimeShader = (RuntimeShader) postedActionRunner.state;
                            RenderEffect postEffect = (RenderEffect) postedActionRunner.owner;
                            // Type 0 sets the content origin to the padding offset and the size to
                            // the unpadded rect.
                            runtimeShader.setFloatUniform("origin", shaderPadding, shaderPadding);
                            runtimeShader.setFloatUniform("size", width, height);
                            // travelX = max(0.1, 0.0231) * width = 0.1 * width and travelY =
                            // max(0.34, 0.0616) * height = 0.34 * height, so 100 x 50 gives 10 and
                            // 17; each is raised to at least 1, so width 5 gives 1, not 0.5.
                            float travelX = Math.max(Math.abs(0.1f), Math.abs(0.06f) * 0.385f) * width;
                            float travelY = Math.max(Math.abs(0.34f), Math.abs(0.16f) * 0.385f) * height;
                            runtimeShader.setFloatUniform("travelBudget", travelX < 1.0f ? 1.0f : travelX, travelY < 1.0f ? 1.0f : travelY);
                            RenderEffect createRuntimeShaderEffect = RenderEffect.createRuntimeShaderEffect(runtimeShader, "content");
                            // The owner effect is the inner one and runs first; the shader then
                            // reads its output as its content input.
                            obj = RenderEffect.createChainEffect(createRuntimeShaderEffect, postEffect);
                            obj.getClass();
                            break;
                        }
                        default: {
                            RuntimeShader shader = (RuntimeShader) postedActionRunner.state;
                            RenderEffect ownerEffect = (RenderEffect) postedActionRunner.owner;
                            // Without a shader, the bare owner effect is used, as for the
                            // blur-only glass from create.
                            obj = ownerEffect;
                            if (shader != null) {
                                ownerEffect.getClass();
                                // Size is the unpadded rect while backdropExtent is the whole
                                // padded recording, 116 x 66 in the earlier example.
                                shader.setFloatUniform("size", width, height);
                                shader.setFloatUniform("offset", -shaderPadding, -shaderPadding);
                                shader.setFloatUniform("backdropOrigin", shaderPadding, shaderPadding);
                                shader.setFloatUniform("backdropScale", 1.0f, 1.0f);
                                shader.setFloatUniform("backdropExtent", width + doublePadding, doublePadding + height);
                                shader.setFloatUniform("cornerRadii", cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                                // The shader gets intensity clamped to [1, 1.85], while the cache
                                // key keeps the unclamped quantized value.
                                shader.setFloatUniform("opticalIntensity", NumberUtils.coerceIn(RoundFloatToInt, 1.0f, 1.85f));
                                shader.setFloatUniform("stretchDirY", coerceIn);
                                shader.setFloatUniform("nodeInput", 1.0f);
                                shader.setFloatUniform("motionLite", 0.0f);
                                RenderEffect shaderEffect = RenderEffect.createRuntimeShaderEffect(shader, "content");
                                obj = RenderEffect.createChainEffect(shaderEffect, ownerEffect);
                                obj.getClass();
                            }
                            break;
                        }
                    }
                }
                // Emptying both alternates after a rebuild means the next matching draw keeps the
                // effect set below.
                this.effectA = null;
                this.effectB = null;
                RenderEffect[] chainCache = this.chainCacheA;
                if (chainCache != null) {
                    chainCache[0] = (RenderEffect) obj;
                }
                this.useEffectA = false;
                renderNode.setRenderEffect((RenderEffect) obj);
            }
            Outline outline = this.outline;
            // The outline matches where the rect sits inside the padded node, (8,8,108,58) for the
            // example, so clipping cuts off the blur spill in the margin.
            outline.setRoundRect(padding, padding, padding + width, padding + height, cornerRadius);
            renderNode.setOutline(outline);
            renderNode.setClipToOutline(true);
            // Alpha outside [0, 1] is clamped, so 1.4 draws fully opaque.
            renderNode.setAlpha(NumberUtils.coerceIn(alpha, 0.0f, 1.0f));
            canvas.drawRenderNode(renderNode);
        } else {
            Errors.throwIllegalState("Chrome glass is closed");
        }
    }

    public final void close() {
        // A second close returns at once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        RenderNode renderNode = this.renderNode;
        renderNode.setRenderEffect(null);
        this.effectA = null;
        this.effectB = null;
        this.chainCacheA = null;
        this.chainCacheB = null;
        // After this, draw throws because closed is set.
        renderNode.discardDisplayList();
    }
}
