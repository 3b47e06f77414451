/*
 * Runnable holding two jobs picked by kind: kind 0 calls CacheBridgeRuntime.a with the stored
 * bridge and token, and any other kind may finish an ExpansionController's activity; owner and key
 * must be set before run.
 */
package unnamed;

import android.app.Activity;

import org.luckypray.dexkit.cache.CacheBridgeRuntime;

public final class RunnableTask implements Runnable {

    public long key;
    public Object owner;
    public final byte kind;

    public RunnableTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        if (kind == 0) {
            CacheBridgeRuntime bridge = (CacheBridgeRuntime) this.owner;
            long token = this.key;
            CacheBridgeRuntime.a(bridge, token);
        } else {
            ExpansionController controller = (ExpansionController) this.owner;
            long token = this.key;
            Activity activity = controller.activity;
            // Finishes only a live activity whose controller still reports this token as current,
            // so a stale task does nothing.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (controller.timing.isCurrent(token)) {
                    activity.finish();
                }
            }
        }
    }
}
