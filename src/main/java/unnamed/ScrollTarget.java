package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The two ends of scrolling one search result into view, for the tap that asked for it. Kind 0
 * answers whether that tap is still the current one (the scroll goes on only while it is); kind 1
 * drops the highlight when the scroll cannot finish, unless a newer tap has taken over.
 */
public final class ScrollTarget implements Function0 {
    public final byte kind;
    public HighlightOverlay host;
    public TapState tap;

    public ScrollTarget(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        boolean current = host.scroller.isCurrent(tap.token);
        if (kind == 0) {
            return Boolean.valueOf(current);
        }
        if (current) {
            host.reset();
        }
        return Unit.INSTANCE;
    }
}
