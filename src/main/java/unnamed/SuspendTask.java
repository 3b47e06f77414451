package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A launched coroutine (kotlinx StandaloneCoroutine). A lazy one begins in run(), when started.
 */
public class SuspendTask extends CoroutineBase {
    public SuspendTask(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    public void run() {
    }

    @Override
    public final void onStart() {
        run();
    }
}
