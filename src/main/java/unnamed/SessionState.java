package unnamed;

import java.util.HashMap;

/** Per-session state that ResetOnStartup clears; every access holds lock. */
public abstract class SessionState {
    public static final Object lock = new Object();
    public static final HashMap cache = new HashMap();
    public static int count;
    public static boolean initialized;
}
