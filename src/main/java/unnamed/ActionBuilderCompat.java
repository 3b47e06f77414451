package unnamed;

import android.app.Notification;

/**
 * API 37 defaults of a notification action: no style hint, no emphasis hint.
 */
public abstract class ActionBuilderCompat {
    public static void applyPlatformDefaults(Notification.Action.Builder builder) {
        ActionBuilderHints.resetStyleHint(builder);
    }

    public static void applyPlatformExtras(Notification.Action.Builder builder) {
        ActionBuilderHints.resetEmphasisHint(builder);
    }
}
