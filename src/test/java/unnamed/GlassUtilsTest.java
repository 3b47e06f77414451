/*
 * Checks two GlassUtils helpers. A coroutine failure in a context with no exception handler must
 * reach the current thread's uncaught-exception handler as its cause rather than its wrapper. A
 * cast failure must name both types and have a stack trace that starts in the calling code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class GlassUtilsTest {
    @Test
    public void coroutineFailureWithoutHandlerReachesThreadHandlerUnwrapped() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        AtomicReference<Throwable> seen = new AtomicReference<>();
        // The lambda records what arrives, and the finally block restores the previous handler so
        // later tests see the thread as it was.
        thread.setUncaughtExceptionHandler((t, e) -> seen.set(e));
        try {
            IllegalStateException cause = new IllegalStateException("boom");
            GlassUtils.handleCoroutineException(EmptyCoroutineContext.INSTANCE,
                    new JobCancelledException(cause, null, EmptyCoroutineContext.INSTANCE));
            // assertSame demands the very cause instance, so handing on the JobCancelledException
            // wrapper fails here.
            assertSame(cause, seen.get());
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void classCastFailureNamesBothTypesAndStartsAtTheCaller() {
        try {
            GlassUtils.throwClassCast("text", "kotlin.collections.MutableCollection");
            fail();
        } catch (ClassCastException e) {
            assertEquals("java.lang.String cannot be cast to kotlin.collections.MutableCollection", e.getMessage());
            // The top frame is the test class, so frames inside the helper itself are cut from the
            // trace.
            assertEquals(GlassUtilsTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }
}
