package unnamed;

import android.app.Notification;

/**
 * Static helpers only; each sets one hint on the given builder to 0.
 */
public abstract class ActionBuilderHints {

    public static void resetStyleHint(final Notification.Action.Builder builder) {
        builder.setStyleHint(0);
    }

    public static void resetEmphasisHint(final Notification.Action.Builder builder) {
        builder.setEmphasisHint(0);
    }
}
