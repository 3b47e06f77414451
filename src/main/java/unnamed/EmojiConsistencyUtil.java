/*
 * Looks up the platform emoji consistency set by reflection, calling the static
 * getEmojiConsistencySet on android.text.EmojiConsistency. It falls back to an empty set when that
 * class or method is absent, the call throws, or the result is null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

/** @noinspection unchecked*/
public abstract class EmojiConsistencyUtil {
    public static Set<int[]> loadEmojiConsistencySet() {
        try {
            Class<?> targetClass = Class.forName("android.text.EmojiConsistency");
            Method method = targetClass.getMethod("getEmojiConsistencySet");
            Object result = method.invoke(null);
            if (result == null)
                return Collections.emptySet();
            Set<?> arrays = (Set<?>) result;
            // A single element that is not an int[] makes the whole result empty rather than
            // partial.
            for (Object o : arrays) {
                if (!(o instanceof int[]))
                    return Collections.emptySet();
            }
            return (Set<int[]>) arrays;
        } catch (Throwable t) {
            return Collections.emptySet();
        }
    }
}
