// Stand-in for SystemUI's android.window.StartingWindowInfo (hidden API): the activity a starting
// window is made for and its task, the fields the hooks read.
package com.android.wm.shell.startingsurface;

import android.content.pm.ActivityInfo;

public class StartingWindowInfo {
    public ActivityInfo targetActivityInfo;
    public TaskInfo taskInfo = new TaskInfo();

    public static class TaskInfo {
        public int taskId;
    }
}
