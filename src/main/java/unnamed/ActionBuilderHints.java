package unnamed;

import android.app.Notification;

/**
 * Static helpers only; each sets one hint on the given builder to 0.
 */
public abstract class ActionBuilderHints {

    public static void resetStyleHint(final Notification.Action.Builder builder) {
        // API 37 setter, reached by reflection since the build's SDK does not declare it.
        try {
            builder.getClass().getMethod("setStyleHint", int.class).invoke(builder, 0);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public static void resetEmphasisHint(final Notification.Action.Builder builder) {
        // API 37 setter, reached by reflection since the build's SDK does not declare it.
        try {
            builder.getClass().getMethod("setEmphasisHint", int.class).invoke(builder, 0);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
