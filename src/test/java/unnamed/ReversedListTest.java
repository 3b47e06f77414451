/*
 * Checks that CollectionUtils.reversedView reads and writes through to its backing list in reverse
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import org.junit.Test;

public class ReversedListTest {
    @Test
    public void readsAndWritesThroughInReverse() {
        ArrayList backing = new ArrayList(Arrays.asList(1, 2, 3));
        ReversedList reversed = CollectionUtils.reversedView(backing);
        assertEquals(Arrays.asList(3, 2, 1), new ArrayList(reversed));
        // Index 0 of the view is the end of the backing list.
        reversed.add(0, 4);
        assertEquals(Arrays.asList(1, 2, 3, 4), backing);
        // In the view [4, 3, 2, 1], index 1 holds 3.
        assertEquals(3, reversed.remove(1));
        assertEquals(Arrays.asList(1, 2, 4), backing);
        ListIterator iterator = reversed.listIterator(1);
        assertEquals(1, iterator.nextIndex());
        assertEquals(2, iterator.next());
        // The view becomes [4, 2, 9, 1], so the backing list gets 9 just before 2.
        iterator.add(9);
        assertEquals(Arrays.asList(1, 9, 2, 4), backing);
    }
}
