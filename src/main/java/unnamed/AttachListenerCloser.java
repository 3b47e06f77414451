/*
 * Closing removes an attach-state listener from a view, and kind picks where that listener comes
 * from: 0 reads it from a DetachListener and casts view to FrameLayout, and any other value reads
 * it from a ChannelHost.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class AttachListenerCloser implements AutoCloseable {
    public AutoCloseable closeable;
    public View view;
    public final byte kind;

    public AttachListenerCloser(byte b) {
        this.kind = b;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        switch (this.kind) {
            case 0:
                ((FrameLayout) this.view).removeOnAttachStateChangeListener(((DetachListener) this.closeable).listener);
                return;
            default:
                this.view.removeOnAttachStateChangeListener(((ChannelHost) this.closeable).listener);
                return;
        }
    }
}
