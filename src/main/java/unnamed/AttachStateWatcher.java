package unnamed;

import android.view.View;

/**
 * Attach-state listener picked by kind; kind 3 feeds a scoped view's attached state into the
 * holder's registration scope.
 */
public final class AttachStateWatcher implements View.OnAttachStateChangeListener {
    public final byte kind;
    public ScopedViewHolder holder;

    public AttachStateWatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        holder.scope.setAttached(true);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        holder.scope.setAttached(false);
    }
}
