// Stand-in for system_server's com.android.server.wm.ActivityRecord, with only the hooked
// validateStartingWindowTheme: here no app's theme qualifies for a splash screen of its own.
package com.android.server.wm;

public class ActivityRecord {
    public String packageName;

    boolean validateStartingWindowTheme(ActivityRecord prev, String pkg, int theme) {
        return false;
    }
}
