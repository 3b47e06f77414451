package unnamed;

import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A queued page prewarm (TypedRunnable kind 10): when run, a page frame that is still empty is
 * laid out ahead of being shown.
 */
public final class PrewarmRequest implements Function0<Unit> {
    public final byte kind;
    public HostActivity host;
    public int page;

    public PrewarmRequest(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        FrameLayout frame = host.frames.get(page);
        if (frame.getChildCount() == 0) {
            frame.requestLayout();
        }
        return Unit.INSTANCE;
    }
}
