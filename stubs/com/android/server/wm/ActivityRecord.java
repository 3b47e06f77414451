// Stand-in for system_server's com.android.server.wm.ActivityRecord, with only the hooked
// validateStartingWindowTheme (here no app's theme qualifies for a splash screen of its own) and
// launchedFromSystemSurface, which the force-show hook asks while Reduce splash screen is on.
package com.android.server.wm;

public class ActivityRecord {
    public String packageName;
    /** Whether the activity was started from home or SystemUI rather than from an app. */
    public boolean fromSystemSurface;

    boolean validateStartingWindowTheme(ActivityRecord prev, String pkg, int theme) {
        return false;
    }

    private boolean launchedFromSystemSurface() {
        return fromSystemSurface;
    }
}
