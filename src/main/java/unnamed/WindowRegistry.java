package unnamed;

import android.view.Window;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The windows a touch overlay is registered with; held weakly so a closed window can go. */
public final class WindowRegistry {
    public final Set<Window> windows = Collections.newSetFromMap(new WeakHashMap<>());
}
