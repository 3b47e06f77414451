package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

/**
 * Map helpers (kotlin MapsKt): plain copies of preference maps, pairs into maps, and the
 * capacity a hash map needs to hold a number of entries without growing.
 */
public final class JsonUtil {
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** A modifiable copy that keeps the entry order. */
    public static Map copyOf(Map map) {
        return new LinkedHashMap(map);
    }

    public static Map copyMap(Map map) {
        return copyOf(map);
    }

    public static Map toJsonMap(Map map) {
        return copyOf(map);
    }

    public static Map toMap(Map map) {
        return copyOf(map);
    }

    /** Each pair's first becomes a key, its second the value; a later pair wins. */
    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap();
        putAll(map, pairs);
        return map;
    }

    public static void putAll(Map map, ContextSnapshot[] pairs) {
        for (ContextSnapshot pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }

    public static void putAll(Map map, Iterable pairs) {
        for (Iterator iterator = pairs.iterator(); iterator.hasNext();) {
            ContextSnapshot pair = (ContextSnapshot) iterator.next();
            map.put(pair.first, pair.second);
        }
    }

    /** The value of key; a missing key throws NoSuchElementException. */
    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }

    public static Map asMap(Map map) {
        return map;
    }

    /** Freezes the builder: later writes throw. */
    public static ChainedMap readOnly(ChainedMap map) {
        return map.build();
    }
}
