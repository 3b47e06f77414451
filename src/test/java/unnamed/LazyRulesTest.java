/*
 * Checks that SynchronizedLazy and SafeLazy run their initializer once and then keep its first
 * result, even when that result is null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.jvm.functions.Function0;
import org.junit.Test;

public class LazyRulesTest {
    /**
     * Returns null on the first call and "again" after that, so a second run would show both in
     * calls and in the value.
     */
    private static final class Counter implements Function0 {
        int calls;

        @Override
        public Object invoke() {
            calls++;
            return calls == 1 ? null : "again";
        }
    }

    @Test
    public void synchronizedLazyRunsItsInitializerOnceEvenForNull() {
        Counter counter = new Counter();
        SynchronizedLazy lazy = new SynchronizedLazy(counter);
        assertFalse(lazy.isInitialized());
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(null, lazy.getValue());
        assertEquals(null, lazy.getValue());
        assertTrue(lazy.isInitialized());
        assertEquals(1, counter.calls);
        // The initializer reference is dropped after its one run.
        assertEquals(null, lazy.initializer);
    }

    @Test
    public void safeLazyKeepsTheFirstStoredValue() {
        Counter counter = new Counter();
        SafeLazy lazy = new SafeLazy();
        lazy.initializer = counter;
        // SafeLazy is built empty, so its slot c must be set to the uninitialized marker by hand
        // before getValue.
        lazy.c = kotlin.UNINITIALIZED_VALUE.INSTANCE;
        assertFalse(lazy.isInitialized());
        assertEquals(null, lazy.getValue());
        assertEquals(null, lazy.getValue());
        assertEquals(1, counter.calls);
    }
}
