/*
 * Computes POOL_SIZE once at class load from the kotlinx.serialization.json.pool.size system
 * property, falling back to 2097152 when the property is absent, parses to null, or reading it
 * throws.
 */
package unnamed;

import kotlin.Result;

public abstract class JsonPoolConfig {

    public static final int POOL_SIZE;

    static {
        Object parsed;
        Integer poolSize;
        try {
            String myString = System.getProperty("kotlinx.serialization.json.pool.size");
            if (myString != null) {
                parsed = NumberParser.parseIntOrNull(myString);
            } else {
                parsed = null;
            }
        } catch (Throwable error) {
            // A thrown error is wrapped as a Result.Failure, which the check below maps to null,
            // so the default wins.
            parsed = CoreUtils.wrapThrowable(error);
        }

        Object value = parsed;

        if (value instanceof Result.Failure) {
            value = null;
        }

        if ((poolSize = (Integer) value) != null) {
            POOL_SIZE = poolSize;
        } else {
            POOL_SIZE = 2097152;
        }
    }
}
