package unnamed;

import android.view.View;

/**
 * Detach watcher of an ElasticGestureHandler: when the host view leaves the window (kind 0) the
 * gesture is cancelled; when the view carrying the follow overlay leaves (kind 1) the overlay is
 * dropped.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final byte kind;
    public ElasticGestureHandler target;

    public AttachListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (kind == 0) {
            target.cancelGesture();
        } else {
            target.detachOverlay();
        }
    }
}
