package unnamed;

import android.app.Notification;

/**
 * API 36 defaults of a Notification.Builder: no promoted ongoing request and no short critical
 * text. Reached by reflection since the build's SDK does not declare the setters.
 */
public abstract class NotificationBuilderCompat {
    public static void applyPlatformDefaults(Notification.Builder builder) {
        try {
            builder.getClass().getMethod("setRequestPromotedOngoing", boolean.class).invoke(builder, false);
            builder.getClass().getMethod("setShortCriticalText", String.class).invoke(builder, (Object) null);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
