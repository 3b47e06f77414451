// Stand-in for MIUI's android.app.TaskSnapshotHelperImpl (MIUI/HyperOS SystemUI; the settings app
// looks this class up too), with only the hooked isMiuiHome: here every task is the MIUI home's.
package android.app;

public class TaskSnapshotHelperImpl {
    public boolean isMiuiHome() {
        return true;
    }
}
