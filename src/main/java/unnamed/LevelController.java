package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A level from 0 to 6 that callers may change only while enabled and not locked; listener hears
 * each change.
 */
public final class LevelController {
    public boolean enabled;
    public boolean locked;
    public int level;
    public Function1 listener;
}
