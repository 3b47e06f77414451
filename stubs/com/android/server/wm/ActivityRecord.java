// Stand-in for system_server's com.android.server.wm.ActivityRecord, with only the hooked
// validateStartingWindowTheme and showStartingWindow: here a theme qualifies for a splash screen
// when the activity has one (not 0), and showStartingWindow records whether a splash was shown.
// launchedFromSystemSurface is what the force-show hook asks while Reduce splash screen is on.
package com.android.server.wm;

import io.github.libxposed.api.XposedModule;

public class ActivityRecord {
    public String packageName;
    public int theme;
    public boolean splashScreenShown;
    /** Whether the activity was started from home or SystemUI rather than from an app. */
    public boolean fromSystemSurface;

    boolean validateStartingWindowTheme(ActivityRecord prev, String pkg, int theme) {
        return theme != 0;
    }

    /** A new task, or an app whose process is not running yet, gets a splash when its theme qualifies. */
    void showStartingWindow(ActivityRecord prev, boolean newTask, boolean taskSwitch, boolean processRunning, boolean startActivity, ActivityRecord sourceRecord) {
        try {
            splashScreenShown = (newTask || !processRunning) && (Boolean) XposedModule.call(ActivityRecord.class.getDeclaredMethod("validateStartingWindowTheme", ActivityRecord.class, String.class, int.class), this, prev, packageName, theme);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean launchedFromSystemSurface() {
        return fromSystemSurface;
    }
}
