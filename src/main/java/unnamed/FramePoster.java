package unnamed;

import android.os.Handler;

/**
 * Hands target to handler once the frame it waits for has come: kind 0 is registered as a
 * frame-commit callback, kind 1 is posted for the next animation frame. Both post the same way.
 */
public final class FramePoster implements Runnable {
    public final byte kind;
    public Runnable target;
    public Handler handler;

    public FramePoster(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        Runnable task = target;
        if (task != null) {
            handler.post(task);
        }
    }
}
