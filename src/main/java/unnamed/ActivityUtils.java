/*
 * Fails with a NullPointerException when the request argument is null, and otherwise returns.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityUtils {
    public static void requireNonNull(Activity activity, ActivityRequest activityRequest) {
        activityRequest.getClass();
    }
}
