/*
 * FrameLayout that, while content capture is on and the canvas is hardware accelerated, records
 * its children into a RenderNode it keeps and then draws that node onto the real canvas. Each
 * captured draw, and each descendant invalidation in either mode, runs onContentInvalidated if it
 * is set. Turning capture off discards the node's display list and drops its holder, so the next
 * captured draw creates a fresh node. Otherwise children draw straight to the given canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;

public final class GlowFrameLayout extends FrameLayout {

    /**
     * Setting this through setContentCaptureEnabled also frees the node and invalidates; a direct
     * field write does neither.
     */
    public boolean contentCaptureEnabled;
    public Runnable onContentInvalidated;
    public PositionTracker contentInvalidator;
    /**
     * Holds the RenderNode in writer and, in initialized, whether it has recorded content; null
     * until the first captured draw.
     */
    public ValueWriter glowState;

    public GlowFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        ValueWriter glow;
        // Capture off, a software canvas, or a zero width or height makes the children draw
        // directly.
        if (contentCaptureEnabled && canvas.isHardwareAccelerated() && getWidth() > 0 && getHeight() > 0) {
            glow = glowState;
            if (glow == null) {
                ValueWriter fresh = new ValueWriter();
                RenderNode node = new RenderNode("Lumen-GlowContent");
                node.setClipToBounds(false);
                fresh.writer = node;
                // The fence orders the node store before fresh is published through glowState.
                VarHandle.storeStoreFence();
                glowState = fresh;
                glow = fresh;
            }
            // Record the children into a reusable render node, then draw that node.
            RenderNode renderNode = (RenderNode) glow.writer;
            renderNode.setPosition(0, 0, getWidth(), getHeight());
            RecordingCanvas recordingCanvas = renderNode.beginRecording(getWidth(), getHeight());
            if (recordingCanvas == null) {
                throw new IllegalStateException();
            }
            try {
                super.dispatchDraw(recordingCanvas);
            } finally {
                // endRecording runs even if a child's draw throws, so the node is not left
                // recording; initialized is set in that case too.
                renderNode.endRecording();
                glow.initialized = true;
            }
            canvas.drawRenderNode(renderNode);
            Runnable callback = onContentInvalidated;
            if (callback != null) {
                callback.run();
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    public final boolean getContentCaptureEnabled() {
        return contentCaptureEnabled;
    }

    public final Runnable getOnContentInvalidated$lumen_engine() {
        return onContentInvalidated;
    }

    @Override
    public final void onDescendantInvalidated(View child, View target) {
        // Null arguments throw IllegalArgumentException; otherwise the normal invalidation runs
        // first, then the callback.
        if (child == null) {
            throw new IllegalArgumentException();
        }
        if (target == null) {
            throw new IllegalArgumentException();
        }
        super.onDescendantInvalidated(child, target);
        Runnable callback = onContentInvalidated;
        if (callback != null) {
            callback.run();
        }
    }

    public final void setContentCaptureEnabled(boolean enabled) {
        // Returns early when the value is unchanged; otherwise invalidate() forces a redraw in the
        // new mode.
        if (contentCaptureEnabled == enabled) {
            return;
        }
        contentCaptureEnabled = enabled;
        if (!enabled) {
            ValueWriter glow = glowState;
            if (glow != null) {
                RenderNode renderNode = (RenderNode) glow.writer;
                renderNode.discardDisplayList();
                glow.initialized = false;
            }
            glowState = null;
        }
        invalidate();
    }

    public final void setOnContentInvalidated$lumen_engine(Runnable callback) {
        onContentInvalidated = callback;
    }
}
