package unnamed;

import android.os.Build;

/**
 * The running platform level (androidx BuildCompat), including what the compile SDK does not
 * name yet: SDK_INT_FULL (level * 100000 + minor release) and newer accessibility actions.
 */
public final class SdkInfo {
    public static final int level = Build.VERSION.SDK_INT;
    public static final int fullLevel = readFullLevel();

    private static int readFullLevel() {
        try {
            return Build.VERSION.class.getField("SDK_INT_FULL").getInt(null);
        } catch (ReflectiveOperationException e) {
            return Build.VERSION.SDK_INT * 100000;
        }
    }

    /** The platform AccessibilityAction constant of this name, or null when the platform lacks it. */
    public static Object platformAction(String name) {
        try {
            return android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
