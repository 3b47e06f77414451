/*
 * Checks that ChainedMap behaves as a java.util.Map that keeps insertion order. The tests cover
 * growth from a small initial capacity, replacement, removal, equality and hash code against
 * HashMap, removal through an iterator, and the frozen view returned by JsonUtil.readOnly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.junit.Test;

public class ChainedMapTest {
    @Test
    public void keepsInsertionOrderThroughGrowthAndRemoval() {
        // Starting at capacity 2 and adding 100 keys forces the map to grow several times.
        ChainedMap map = new ChainedMap(2);
        HashMap expected = new HashMap();
        for (int i = 0; i < 100; i++) {
            map.put("k" + i, i);
            expected.put("k" + i, i);
        }
        // put returns the old value, and replacing k7 keeps its position, so 700 is the eighth
        // entry in values().
        assertEquals(7, map.put("k7", 700));
        expected.put("k7", 700);
        assertEquals(50, map.remove("k50"));
        expected.remove("k50");
        assertNull(map.get("k50"));
        assertEquals(99, map.size());
        assertEquals(expected, map);
        // Equality is checked in both directions so that ChainedMap.equals and HashMap.equals
        // agree.
        assertEquals(map, expected);
        assertEquals(expected.hashCode(), map.hashCode());
        // Once k50 is removed, k49 stays at index 49 and k51 moves up to 50, so order survives the
        // gap.
        ArrayList keys = new ArrayList(map.keySet());
        assertEquals("k0", keys.get(0));
        assertEquals("k49", keys.get(49));
        assertEquals("k51", keys.get(50));
        assertEquals(700, map.values().toArray()[7]);
    }

    @Test
    public void iteratorRemovesThroughTheMap() {
        ChainedMap map = new ChainedMap(8);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        Iterator iterator = map.entrySet().iterator();
        iterator.next();
        Map.Entry second = (Map.Entry) iterator.next();
        assertEquals("b", second.getKey());
        // Removing through the iterator must change the map itself.
        iterator.remove();
        assertFalse(map.containsKey("b"));
        assertEquals("{a=1, c=3}", map.toString());
        // Entries compare by key and value, so an entry of another class still matches.
        assertTrue(map.entrySet().contains(new HashMap.SimpleEntry("c", 3)));
    }

    @Test
    public void buildFreezesTheMap() {
        ChainedMap map = new ChainedMap(8);
        map.put("a", 1);
        Map frozen = JsonUtil.readOnly(map);
        assertEquals(1, frozen.get("a"));
        try {
            frozen.put("b", 2);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // The key set view must also refuse changes, not only put.
            frozen.keySet().remove("a");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
