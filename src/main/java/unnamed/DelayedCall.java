package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A delayed call posted by SplashHooks.postRemoveStartingWindow. Whoever claims handled first owns
 * the call: when it runs it releases its token in owner and then runs task.
 */
public final class DelayedCall implements Runnable {
    public final byte kind;
    public AtomicBoolean handled;
    public DispatchLambda task;
    public HandlerQueue owner;
    public Object token;

    public DelayedCall(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!handled.compareAndSet(false, true)) {
            return;
        }
        synchronized (owner.lock) {
            owner.tokens.remove(token);
        }
        task.invoke();
    }
}
