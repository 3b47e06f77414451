/*
 * Checks the range, progression, join and search helpers against the results their Kotlin
 * counterparts give. Some calls end in an int bitmask that marks which arguments keep their
 * defaults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class KotlinHelpersTest {
    @Test
    public void createRangeIsHalfOpenAndIterates() {
        ArrayList values = new ArrayList();
        for (Object value : NumberUtils.createRange(2, 5)) {
            values.add(value);
        }
        assertEquals(Arrays.asList(2, 3, 4), values);
        assertTrue(NumberUtils.createRange(3, 3).isEmpty());
        assertFalse(NumberUtils.createRange(3, 3).iterator().hasNext());
        // A start above the end yields the shared empty range.
        assertEquals(NumberUtils.createRange(5, 2), ClosedIntRange.EMPTY);
        // Step 4 from 1 gives 1, 5 and 9; the next value, 13, passes the end of 10.
        Iterator stepped = new IntProgression(1, 10, 4).iterator();
        assertEquals(1, stepped.next());
        assertEquals(5, stepped.next());
        assertEquals(9, stepped.next());
        assertFalse(stepped.hasNext());
    }

    @Test
    public void defaultMasksLeaveArgumentsAtKotlinDefaults() {
        // 63 sets all six low bits, so the nulls are ignored and the default ", " separator
        // applies. 62 clears only bit 0, so the "+" passed there is used.
        assertEquals("a, b", CollectionUtils.joinToString(Arrays.asList("a", "b"), null, null, null, null, 63));
        assertEquals("a+b", CollectionUtils.joinToString(Arrays.asList("a", "b"), "+", null, null, null, 62));
        Function1 upper = value -> ((String) value).toUpperCase();
        // 24 leaves bits 0 to 2 and bit 5 clear, so the separator, prefix, postfix and transform
        // given here all apply and yield "{A;B}".
        assertEquals("{A;B}", CollectionUtils.joinToString(Arrays.asList("a", "b"), ";", "{", "}", upper, 24));
        // Mask 6 discards the start of 9 and the true, so the search begins at 0 and finds "_" at
        // index 3.
        assertEquals(4, StringUtils.indexOf("key_value_x", "_", 9, true, 6) + 1);
        // With no mask the start of 4 is used, which skips the "_" at 3 and finds the one at 9.
        assertEquals(9, StringUtils.indexOf("key_value_x", "_", 4, false));
        // The last "\n\n" in "ab\n\ncd\n\nef" begins at index 6.
        assertEquals(5, StringUtils.lastIndexOfText(10, 4, "ab\n\ncd\n\nef", "\n\n") - 1);
        Function1 hex = value -> String.format("%02x", value);
        // Java's formatter prints a negative Byte under %x as unsigned, so -1 becomes "ff", and
        // the parts join with nothing between them.
        assertEquals("00ff10", ArrayUtils.encodeBytes(new byte[] {0, -1, 16}, hex, 30));
    }
}
