/*
 * Checks the app's own launcher for coroutine tasks. Each test builds an IO scope, starts a block
 * through ModuleUtils.createStateFlow and casts the returned handle to JobSupport so it can read
 * the task's state. Because launching returns before the block runs, every test waits on a latch
 * counted down from a completion hook or from the block itself. Bounded waits of 5 seconds make a
 * hang fail the test instead of blocking it. The tests cover worker threads, stored results,
 * failure isolation, and cancellation of a running task, of a delay, of a task waiting for its
 * child and of a join.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import org.junit.Test;

/** The app's coroutine copy: launch on the IO threads, cancel through the scope. */
public class CoroutineCopyTest {

    /**
     * Each call builds a new scope, so cancelling one test's scope cannot reach another test's
     * tasks. The assertions on worker thread names and on the scope job surviving a failure depend
     * on pairing NoRecoveryPolicy with IoDispatcher here.
     */
    private static ScopeHolder ioScope() {
        return CommonUtilKt.createScope(ModuleUtils.resolveContext(new NoRecoveryPolicy(), IoDispatcher.INSTANCE));
    }

    /** A block that records its thread and suspends until resumed or cancelled. */
    private static BinaryInvoker suspendingBlock(AtomicReference<String> thread, CountDownLatch started) {
        // The latch is counted down only after the waiter exists, so a test that wakes on it knows
        // the task is already parked where cancellation can reach it.
        return (scope, continuation) -> {
            thread.set(Thread.currentThread().getName());
            // Intercepting the continuation makes any later resumption go back through the task's
            // dispatcher rather than run on whichever thread resumes it.
            CancellableContinuation waiter = new CancellableContinuation(IntrinsicsKt.intercepted((Continuation) continuation), 1);
            started.countDown();
            return waiter.getResult();
        };
    }

    @Test
    public void launchedTaskRunsOnIoThreadsAndCancellingTheScopeEndsIt() throws Exception {
        ScopeHolder scope = ioScope();
        AtomicReference<String> thread = new AtomicReference<>();
        CountDownLatch started = new CountDownLatch(1);
        // The launcher returns once the task is scheduled, not once it runs, so the thread name is
        // read only after the latch.
        JobSupport task = (JobSupport) ModuleUtils.createStateFlow(scope, null, suspendingBlock(thread, started), 3);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // The IO dispatcher runs on the shared kotlinx worker pool, whose threads carry this name
        // prefix.
        assertTrue(thread.get().startsWith("DefaultDispatcher-worker-"));
        assertTrue(task.isActive());

        CountDownLatch finished = new CountDownLatch(1);
        AtomicReference<Throwable> cause = new AtomicReference<>();
        // The hook is registered before the scope is cancelled, so the completion and its cause
        // are seen even if the task ends quickly.
        task.invokeOnCompletion(false, true, failure -> {
            cause.set((Throwable) failure);
            finished.countDown();
            return Unit.INSTANCE;
        });
        // The task is a child of the scope's job, so cancelling the scope must end the parked task
        // with a JobCancellationException and leave both jobs inactive.
        CommonUtilKt.cancelScope(scope);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertTrue(cause.get() instanceof JobCancellationException);
        assertFalse(task.isActive());
        // The scope's own job is found in its context under JobKey.KEY.
        assertFalse(((Job) scope.context.get(JobKey.KEY)).isActive());
    }

    @Test
    public void completedTaskKeepsItsResult() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        // The block returns at once without suspending, so the task completes on its first run.
        JobSupport task = (JobSupport) ModuleUtils.createStateFlow(ioScope(), null, (scope, continuation) -> "done", 3);
        task.invokeOnCompletion(false, true, failure -> {
            finished.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // A normal result is kept in the state as the bare value, not wrapped.
        assertEquals("done", task.getState());
    }

    @Test
    public void failedTaskDoesNotCancelItsNoRecoveryScope() throws Exception {
        ScopeHolder scope = ioScope();
        CountDownLatch finished = new CountDownLatch(1);
        // The block throws before suspending; the task's final state wraps the exception in
        // CompletedExceptionally.
        JobSupport task = (JobSupport) ModuleUtils.createStateFlow(scope, null, (receiver, continuation) -> {
            throw new IllegalStateException("scan failed");
        }, 3);
        task.invokeOnCompletion(false, true, failure -> {
            finished.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertTrue(((CompletedExceptionally) task.getState()).cause instanceof IllegalStateException);
        // Under NoRecoveryPolicy a failed child leaves the scope's job active, so other tasks in
        // the scope keep running.
        assertTrue(((Job) scope.context.get(JobKey.KEY)).isActive());
    }

    /** The debounce of the app pickers cancels a task waiting in kotlinx delay; the wait must end. */
    @Test
    public void cancellingTheTaskEndsAKotlinDelayInsideIt() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        // The delay is 60 seconds against a 5-second wait below, so the test passes only if
        // cancellation interrupts the delay itself.
        JobSupport task = (JobSupport) ModuleUtils.createStateFlow(ioScope(), null, (scope, continuation) -> DelayKt.delay(60_000L, (Continuation) continuation), 3);
        task.invokeOnCompletion(false, true, failure -> {
            finished.countDown();
            return Unit.INSTANCE;
        });
        // The pause lets the block reach the delay. Cancelling earlier would end the task without
        // exercising the delay path.
        Thread.sleep(100);
        task.cancel(null);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertTrue(task.isCancelled());
    }

    /** A task done with its body but waiting for a child ends cancelled when it is cancelled then. */
    @Test
    public void cancellingATaskWaitingForItsChildFailsIt() throws Exception {
        CountDownLatch childStarted = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        JobSupport task = (JobSupport) ModuleUtils.createStateFlow(ioScope(), null, (scope, continuation) -> {
            // The child is launched in the receiver scope, which makes it a child of this task.
            // The body then returns "done" while the child stays parked, so the task cannot
            // complete.
            ModuleUtils.createStateFlow((kotlinx.coroutines.CoroutineScope) scope, null, suspendingBlock(new AtomicReference<>(), childStarted), 3);
            return "done";
        }, 3);
        task.invokeOnCompletion(false, true, failure -> {
            finished.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(childStarted.await(5, TimeUnit.SECONDS));
        // After the child starts, the pause lets the parent finish its body and reach the state of
        // waiting for its child.
        Thread.sleep(100);
        task.cancel(null);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Cancellation during that wait overrides the "done" the body returned, and the task ends
        // exceptionally.
        assertTrue(task.getState() instanceof CompletedExceptionally);
    }

    /** Cancelling a coroutine that joins a running task ends the join; the task runs on. */
    @Test
    public void cancellingAJoinEndsItsWait() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        // This task sits in its own scope and never resumes by itself, so it stays active unless
        // something cancels it.
        JobSupport running = (JobSupport) ModuleUtils.createStateFlow(ioScope(), null, suspendingBlock(new AtomicReference<>(), started), 3);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        CountDownLatch finished = new CountDownLatch(1);
        // The joining task uses a separate scope, so cancelling it cannot propagate to the task it
        // joins.
        JobSupport joining = (JobSupport) ModuleUtils.createStateFlow(ioScope(), null, (scope, continuation) -> running.join((Continuation) continuation), 3);
        joining.invokeOnCompletion(false, true, failure -> {
            finished.countDown();
            return Unit.INSTANCE;
        });
        Thread.sleep(100);
        joining.cancel(null);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertTrue(joining.isCancelled());
        // Ending the join must not cancel the joined task.
        assertTrue(running.isActive());
    }
}
