package unnamed;

import android.view.View;

/**
 * Attach-state listener picked by kind. For an ElasticGestureHandler: when the host view leaves the
 * window (kind 0) the gesture is cancelled; when the view carrying the follow overlay leaves
 * (kind 1) the overlay is dropped. Kind 3 (built as AttachStateWatcher) feeds a scoped view's
 * attached state into the holder's registration scope.
 */
public class AttachListener implements View.OnAttachStateChangeListener {
    public final byte kind;
    public ElasticGestureHandler target;
    public ScopedViewHolder holder;

    public AttachListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (kind == 3) {
            holder.scope.setAttached(true);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (kind == 3) {
            holder.scope.setAttached(false);
        } else if (kind == 0) {
            target.cancelGesture();
        } else {
            target.detachOverlay();
        }
    }
}
