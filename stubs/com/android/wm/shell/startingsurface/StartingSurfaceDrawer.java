// Stand-in for SystemUI's (WM Shell) com.android.wm.shell.startingsurface.StartingSurfaceDrawer,
// with only the hooked removeStartingWindow; it records the tasks whose window it removed.
package com.android.wm.shell.startingsurface;

import java.util.ArrayList;
import java.util.List;

public class StartingSurfaceDrawer {
    public final List<Integer> removedTaskIds = new ArrayList<>();

    public void removeStartingWindow(StartingWindowRemovalInfo removalInfo) {
        removedTaskIds.add(removalInfo.taskId);
    }

    /** Stand-in for android.window.StartingWindowRemovalInfo (hidden API). */
    public static class StartingWindowRemovalInfo {
        public int taskId;
    }
}
