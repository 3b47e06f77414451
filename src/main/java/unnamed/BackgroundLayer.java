/*
 * Contract for a backdrop layer drawn behind glass views. It is bound to views, makes drawables
 * per shape type, follows pause, resume and memory-trim signals, and is released through close.
 * Most optional hooks default to doing nothing or to a neutral answer (0, null or false), while
 * shouldDraw defaults to true.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public interface BackgroundLayer extends AutoCloseable {
    void bindGlassToView(View view, GlowFrameLayout glowFrameLayout);

    Drawable createDrawable(int i, float f, ShapeType shapeType);

    boolean isAvailable();

    void onLowMemory();

    void onTrimMemory(int i);

    void pause();

    void resume();

    void setStrength(ShapeType shapeType, float f);

    void checkAttachments();

    void onViewAttached(View view);

    default void onZoom(float f, ZoomState zoomState) {
    }

    default void attachTo(FrameLayout frameLayout) {
    }

    /**
     * By default, detaching only asks the layer to recheck its attachments, and the view argument
     * is ignored.
     */
    default void detachFrom(View view) {
        checkAttachments();
    }

    /**
     * The default only null-checks view and rectF, since getClass throws NullPointerException on
     * null, and draws nothing.
     */
    default void drawGradient(Canvas canvas, View view, RectF rectF, LinearGradient linearGradient, float f) {
        view.getClass();
        rectF.getClass();
    }

    /**
     * How much of this layer's backdrop shows through a panel of the given type, from 0 (none:
     * drawGradient paints nothing) to 1.
     */
    default float getCoverage(ShapeType shapeType) {
        return 0.0f;
    }

    default long getDuration() {
        return 0L;
    }

    default GlowSurfaceOptics getParams() {
        return null;
    }

    default String getTag() {
        return null;
    }

    default boolean isEnabled() {
        return false;
    }

    default boolean isReady() {
        return false;
    }

    /**
     * Null-checks view, then forwards the scale and zoom state to onZoom, so implementations that
     * override only onZoom still see scale changes.
     */
    default void onScaleChanged(float f, ZoomState zoomState, View view) {
        view.getClass();
        onZoom(f, zoomState);
    }

    default void onTouch(View view, GlowLegibility glowLegibility) {
        view.getClass();
    }

    default String getName() {
        return null;
    }

    default boolean shouldDraw() {
        return true;
    }

    default void setVisible(boolean z) {
    }
}
