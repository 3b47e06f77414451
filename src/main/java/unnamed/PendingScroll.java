package unnamed;

import android.view.View;

import com.JaltaTix.xposedmodule.R;

import kotlin.jvm.functions.Function1;

/**
 * Waits until a view can tell which way it scrolls, kept in the view's tag. Each layout while
 * attached asks again: vertical runs the callback once, horizontal gives up, unknown keeps waiting.
 */
public final class PendingScroll implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {
    public View view;
    public Function1 callback;

    public final void schedule() {
        view.removeOnLayoutChangeListener(this);
        if (view.isAttachedToWindow()) {
            view.addOnLayoutChangeListener(this);
            view.requestLayout();
        }
    }

    public final void cancel() {
        view.removeOnLayoutChangeListener(this);
        view.removeOnAttachStateChangeListener(this);
        if (view.getTag(R.id.lumen_panel_pending_scroll) == this) {
            view.setTag(R.id.lumen_panel_pending_scroll, null);
        }
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ScrollDirection direction = QueueNodeBase.scrollDirectionOf(v);
        if (direction == ScrollDirection.UNKNOWN) {
            return;
        }
        cancel();
        if (direction == ScrollDirection.VERTICAL) {
            callback.invoke(v);
        }
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        schedule();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        v.removeOnLayoutChangeListener(this);
    }
}
