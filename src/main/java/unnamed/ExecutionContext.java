package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Context picked by kind: kind 9 holds the owner thread's Handler in data; kind 4 holds the
 * FrameLoop whose frame callback it keys.
 */
public final class ExecutionContext {
    public final byte kind;
    public Object data;

    public ExecutionContext(byte kind) {
        this.kind = kind;
    }

    public final void checkOwnerThread() {
        if (Looper.myLooper() != ((Handler) data).getLooper()) {
            throw new IllegalStateException("Operation requires the owner thread");
        }
    }
}
