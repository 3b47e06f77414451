package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.HashMap;
import java.util.Iterator;
import java.util.function.Consumer;

/**
 * {@code Consumer} whose behaviour is selected by {@link #kind}; {@link #target} holds the object it works on.
 */
public final class DispatchingConsumer implements Consumer {
    public Object target;
    public final byte kind;

    public DispatchingConsumer(byte kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        byte kind = this.kind;
        Object target = this.target;
        // Kind 0 needs a SessionInsetsAttacher target and a InsetsByType value. Any other kind
        // removes the String key from a HashMap target. A mismatched pairing throws
        // ClassCastException.
        switch (kind) {
        case 0: {
            var attacher = (SessionInsetsAttacher) target;
            var arg = (InsetsByType) value;
            applyInsets(attacher.contentCallback, arg);
            break;
        }
        default: {
            var hashMap = (HashMap) target;
            hashMap.remove((String) value);
            break;
        }
        }
    }

    /**
     * Passes the per-side maximum of all entries whose type mask intersects 0x287 to {@code callback}.
     */
    private static void applyInsets(Function1 callback, InsetsByType insets) {
        // With no matching entries, the callback receives NONE.
        var max = Insets3.NONE;
        Iterator iterator = insets.items.iterator();
        while (iterator.hasNext()) {
            var entry = (IndexedTarget) iterator.next();
            if ((entry.index & 0x287) != 0) {
                var value = entry.target;
                // Each side takes its maximum independently. For example, (0,24,0,0) and
                // (0,0,0,48) give (0,24,0,48).
                max = new Insets3(Math.max(max.left, value.left), Math.max(max.top, value.top),
                        Math.max(max.right, value.right), Math.max(max.bottom, value.bottom));
            }
        }
        callback.invoke(max);
    }
}
