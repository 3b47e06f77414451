/*
 * Draws a shadow that fades from one edge of the view into its content. onDraw works out a
 * rectangle from the edge, the start and end offsets and the scroll offset, then builds a
 * four-stop vertical gradient for it. The BackgroundLayer returned by heightProvider does the
 * actual drawing, scaled by coverage. The gradient is cached along with every input it was built
 * from and is rebuilt as soon as any of them differs. bounds and heightProvider must be set before
 * the first draw.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public final class EdgeShadowView extends View {
    /**
     * Reused rectangle that is overwritten on each draw; it must not be null.
     */
    public RectF bounds;
    /**
     * Kept in 0..1 in steps of 1/64 by setCoverage; 0 turns drawing off.
     */
    public float coverage;
    public float endOffset;
    public AnimListener edge;
    public LinearGradient gradient;
    public int gradientHeight;
    /**
     * Invoked on every draw; a null BackgroundLayer skips drawing for that frame.
     */
    public Function0 heightProvider;
    public float scrollOffset;
    public float startOffset;
    /**
     * Inputs the cached gradient was built from, compared field by field before it is reused.
     */
    private AnimListener gradientEdge;
    private float gradientStart;
    private float gradientEnd;
    private float gradientRectTop;
    private float gradientRectBottom;

    public EdgeShadowView(Context context) {
        super(context);
    }

    public final float getCoverage() {
        return this.coverage;
    }

    public final AnimListener getEdge() {
        return this.edge;
    }

    public final void setCoverage(float coverage) {
        float f = NumberUtils.coerceIn(coverage, 0.0F, 1.0F);
        // Snaps to 1/64 steps: 0.5 becomes 32 steps, which is 0.5 again.
        float quantized = NumberUtils.coerceIn((float) GlassUtils.safeFloatToInt(f / 0.015625F) * 0.015625F, 0.0F, 1.0F);
        // Two stored values are both multiples of 1/64, so they differ by 0 or by at least 1/64;
        // this half-step test therefore skips only a value that did not change.
        if (Math.abs(quantized - this.coverage) < 0.0078125F) {
            return;
        }
        this.coverage = quantized;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float scrollY = this.scrollOffset;
        AnimListener edge = this.edge;
        RectF rect = this.bounds;

        canvas.getClass();
        // Nothing is drawn when coverage is zero, the view has no size, or either offset is NaN.
        if (!(this.coverage <= 0.0F)
                && getWidth() > 0
                && getHeight() > 0
                && !Float.isNaN(this.startOffset)
                && !Float.isNaN(this.endOffset)) {

            // The provider's result is cast to BackgroundLayer, so any other non-null type throws
            // ClassCastException.
            BackgroundLayer bgLayer = (BackgroundLayer) this.heightProvider.invoke();

            if (bgLayer != null) {
                float height = getHeight();

                // The top shadow reaches from 0 down to endOffset plus scroll, clamped to at least
                // one pixel: with height 800, endOffset 120 and scroll 30, the bottom is 150.
                if (edge == AnimListener.TOP) {
                    rect.set(
                            0.0F,
                            0.0F,
                            getWidth(),
                            NumberUtils.coerceIn(this.endOffset + scrollY, 1.0F, height));
                } else {
                    // The bottom shadow starts at startOffset minus scroll, clamped so at least
                    // one pixel stays: with startOffset 600 and scroll 30, the top is 570 and the
                    // rectangle runs to 800.
                    rect.set(
                            0.0F,
                            NumberUtils.coerceIn(this.startOffset - scrollY, 0.0F, height - 1.0F),
                            getWidth(),
                            height);
                }

                LinearGradient cached = this.gradient;

                // The cached gradient is reused only when the view height, edge, offsets and rect
                // all match what it was built for.
                if (cached != null && this.gradientHeight == getHeight()
                        && this.gradientEdge == edge
                        && this.gradientStart == this.startOffset
                        && this.gradientEnd == this.endOffset
                        && this.gradientRectTop == rect.top
                        && this.gradientRectBottom == rect.bottom) {
                    bgLayer.drawGradient(canvas, this, rect, cached, this.coverage);
                    return;
                }

                LinearGradient newGradient;

                if (edge == AnimListener.TOP) {
                    // The top rectangle starts at 0, so its bottom equals its height.
                    float rectHeight = rect.bottom;
                    float fade = this.startOffset;
                    float end = this.endOffset;

                    if (rectHeight > 0.0F) {
                        // End position as a fraction of the rectangle, kept inside (0,1) so the
                        // stop list stays strictly ordered.
                        float end01 =
                                NumberUtils.coerceIn(
                                        end / rectHeight, 0.002F, 0.999F);

                        // The stops are 0, the midpoint between end01 and the fade fraction, end01
                        // and 1, with alphas 0.9, 0.62, 0.36 and 0. With height 150, start 40 and
                        // end 120: end01 is 0.8, the fade fraction is 0.267, and the midpoint is
                        // 0.533, which lies within 0.001..0.799.
                        ContextSnapshot stops =
                                MatrixOps.newPair(
                                        new float[] {
                                            0.0F,
                                            NumberUtils.coerceIn(
                                                    (end01
                                                                    + NumberUtils.coerceIn(
                                                                            fade / rectHeight,
                                                                            0.0F,
                                                                            end01))
                                                            * 0.5F,
                                                    0.001F,
                                                    end01 - 0.001F),
                                            end01,
                                            1.0F
                                        },
                                        new float[] {0.9F, 0.62F, 0.36F, 0.0F});

                        float[] positions = (float[]) stops.first;
                        float[] alphas = (float[]) stops.second;
                        int[] colors = new int[alphas.length];

                        for (int i = 0; i < alphas.length; i++) {
                            // Black with each alpha scaled to 0..255; 0.9 becomes about 229.
                            colors[i] =
                                    Color.argb(
                                            GlassUtils.safeFloatToInt(alphas[i] * 255.0F),
                                            0,
                                            0,
                                            0);
                        }

                        // Runs from y 0 down to the rectangle's bottom, darkest at the top edge;
                        // CLAMP holds the end colours past the stops.
                        newGradient =
                                new LinearGradient(
                                        0.0F,
                                        0.0F,
                                        0.0F,
                                        rectHeight,
                                        colors,
                                        positions,
                                        Shader.TileMode.CLAMP);
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }

                } else {
                    // Mirrors the top case with distances measured up from the bottom: height 800
                    // with rectangle top 570 gives a span of 230, startOffset 600 gives end 200
                    // (0.87), and endOffset 700 gives fade 100 (0.43).
                    float height2 = getHeight();
                    float rectHeight = height2 - rect.top;
                    float fade = height2 - this.endOffset;
                    float end = height2 - this.startOffset;

                    if (rectHeight > 0.0F) {
                        float end01 =
                                NumberUtils.coerceIn(
                                        end / rectHeight, 0.002F, 0.999F);

                        ContextSnapshot stops =
                                MatrixOps.newPair(
                                        new float[] {
                                            0.0F,
                                            NumberUtils.coerceIn(
                                                    (end01
                                                                    + NumberUtils.coerceIn(
                                                                            fade / rectHeight,
                                                                            0.0F,
                                                                            end01))
                                                            * 0.5F,
                                                    0.001F,
                                                    end01 - 0.001F),
                                            end01,
                                            1.0F
                                        },
                                        new float[] {0.9F, 0.62F, 0.36F, 0.0F});

                        float[] positions = (float[]) stops.first;
                        float[] alphas = (float[]) stops.second;
                        float y1 = rect.top;

                        int[] colors = new int[alphas.length];

                        for (int i = 0; i < alphas.length; i++) {
                            colors[i] =
                                    Color.argb(
                                            GlassUtils.safeFloatToInt(alphas[i] * 255.0F),
                                            0,
                                            0,
                                            0);
                        }

                        // Runs from the bottom edge up to the rectangle's top, so position 0, the
                        // darkest stop, sits at the bottom.
                        newGradient =
                                new LinearGradient(
                                        0.0F,
                                        height2,
                                        0.0F,
                                        y1,
                                        colors,
                                        positions,
                                        Shader.TileMode.CLAMP);
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }

                // Cached together with the height, edge, offsets and rect it was built for.
                this.gradient = newGradient;
                this.gradientHeight = getHeight();
                this.gradientEdge = edge;
                this.gradientStart = this.startOffset;
                this.gradientEnd = this.endOffset;
                this.gradientRectTop = rect.top;
                this.gradientRectBottom = rect.bottom;
                bgLayer.drawGradient(canvas, this, rect, newGradient, this.coverage);
            }
        }
    }
}
