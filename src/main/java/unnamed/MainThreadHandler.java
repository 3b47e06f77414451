/*
 * Runs coroutine blocks on the thread of one Android Handler. dispatch posts each block to the
 * handler, and isDispatchNeeded decides whether posting is needed at all. Each plain instance
 * carries an immediate twin on the same handler.
 */
package unnamed;

import kotlinx.coroutines.Job;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * The main-thread dispatcher: posts each task to handler. Its immediate form runs tasks in place
 * when already on handler's thread.
 */
public final class MainThreadHandler extends BaseDispatcher {
    public final Handler handler;
    public final boolean invokeImmediately;
    public final MainThreadHandler immediate;

    public MainThreadHandler(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
        // The plain instance builds one immediate twin on the same handler; the immediate instance
        // points to itself, so construction stops after one level.
        this.immediate = invokeImmediately ? this : new MainThreadHandler(handler, true);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // post returns false when the handler's looper is quitting. The job in context is then
        // cancelled, and the block still goes to IoDispatcher.
        if (!this.handler.post(block)) {
            Job job = (Job) context.get(JobKey.KEY);
            if (job != null) {
                job.cancel(new CancellationException("The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
            }
            IoDispatcher.INSTANCE.dispatch(context, block);
        }
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext context) {
        // The plain form always asks for a dispatch. The immediate form asks only off the
        // handler's looper: called on that looper, this returns false and the caller runs the
        // block in place.
        return !this.invokeImmediately || Looper.myLooper() != this.handler.getLooper();
    }

    @Override
    public final String toString() {
        return this.invokeImmediately ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
    }
}
