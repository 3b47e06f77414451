package unnamed;

import kotlin.jvm.functions.Function0;
import android.view.View;
import android.view.ViewGroupOverlay;

import java.util.ArrayList;

/**
 * The background session of one host activity: the LIQUID renderer when it could be made, and the
 * frost overlay that stands in for it. activeLayer() is the renderer only while the session still
 * resolves to LIQUID.
 */
public final class ThemeSession implements RegisteredListener {
    public HostActivity host;
    public FontEntry mode;
    public FontEntry resolvedMode;
    public ConfigListener listener;
    public LiquidRenderer renderer;
    public FrostOverlay overlay;
    public ArrayList layers;
    public boolean usingLiquid;
    public boolean validated;
    public boolean hasFallback;
    public boolean released;
    public boolean confirmed;
    public boolean stale;
    public Function0 pendingCallback;
    public View pendingView;
    /** A view the session put in an overlay, and that overlay; a stale session takes it out. */
    public View overlayView;
    public ViewGroupOverlay viewHost;

    /** The layer the session currently renders with. */
    public final BackgroundLayer snapshot() {
        return activeLayer();
    }

    public final BackgroundLayer activeLayer() {
        LiquidRenderer renderer = this.renderer;
        return (this.resolvedMode == FontEntry.LIQUID && renderer != null && !renderer.closed) ? renderer : this.overlay;
    }

    /**
     * The renderer failed on this device: the session drops to MATERIAL_YOU, the store is told the
     * LIQUID choice did not hold, and the view the renderer served gets the frost overlay.
     */
    public final void handleRendererFailure() {
        if (this.released || this.resolvedMode != FontEntry.LIQUID) {
            return;
        }
        this.resolvedMode = FontEntry.MATERIAL_YOU;
        LiquidRenderer renderer = this.renderer;
        this.renderer = null;
        if (renderer != null) {
            this.layers.remove(renderer);
            renderer.close();
        }
        ConfigListener listener = this.listener;
        this.listener = null;
        if (listener != null) {
            ConfigStore store = ConfigStore.INSTANCE;
            store.validateAndFetch(this.host, listener);
            store.unregisterListener(listener);
        }
        View view = this.pendingView;
        if (view != null) {
            this.overlay.attachToView(view);
            view.invalidate();
        }
    }

    /**
     * A settings reset ends the session; the host builds a new one on its next initialize.
     */
    @Override
    public final void reset() {
        release();
    }

    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        for (Object layer : this.layers) {
            if (layer != null) {
                try {
                    ((BackgroundLayer) layer).close();
                } catch (Exception ignored) {
                    // A layer that fails to close must not keep the others open.
                }
            }
        }
        ConfigListener listener = this.listener;
        this.listener = null;
        if (listener != null) {
            ConfigStore.INSTANCE.unregisterListener(listener);
        }
    }
}
