/*
 * Holds NO_FLAGS, the zero value for callers that need an empty flag set.
 */
package unnamed;

import java.util.HashMap;

public abstract class Constants {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new HashMap<>();
        new HashMap<>();
    }
}
