/*
 * Runs at most one queued installer action per call, whatever toRun allows, and returns 1 only
 * when an action actually ran. When closeHandlers reports false, the action stays queued and a
 * DispatchTask3 is posted on the window's decor view after 120 milliseconds instead.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.view.View;
import android.view.Window;

import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;

public final class PostedActionRunner {
    public final byte type;
    public Object owner;
    public Object state;

    public PostedActionRunner(byte type) {
        this.type = type;
    }

    public int runPendingActions(ProfileInstallerCallback ignored, int toRun) {
        ChannelSubscription frame = (ChannelSubscription) this.state;
        if (!((ChannelHost) this.owner).activeState.isSet())
            return 0;
        WindowInsetsHandler channel = frame.channel;
        if (channel == null)
            return 0;
        // active is cleared as soon as a channel exists, even when a later check returns 0.
        frame.active = false;
        SessionInstaller installer = (SessionInstaller) channel.target;
        ArrayDeque queue = installer.pendingQueue;
        ChannelSubscription ongoing = installer.frameDriver;
        if (ongoing == null) return 0;
        if (toRun <= 0 || queue.isEmpty())
            return 0;
        if (!(Boolean) installer.closeHandlers.invoke()) {
            final Window window = installer.activity.getWindow();
            if (window == null)
                return 0;
            final View decor = window.getDecorView();
            if (decor == null)
                return 0;
            final DispatchTask3 task = new DispatchTask3((byte) 10);
            task.target = installer;
            task.argument = ongoing;
            VarHandle.storeStoreFence();
            decor.postDelayed(task, 120L);
        } else {
            ((Function0) queue.removeFirst()).invoke();
            // Reactivates the frame driver only while more actions remain queued.
            if (!queue.isEmpty())
                ongoing.activate();
            return 1;
        }
        return 0;
    }
}
