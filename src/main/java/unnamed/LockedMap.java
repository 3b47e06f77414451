package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A map whose users lock on this holder. */
public final class LockedMap {
    public final Map map = new HashMap();
}
