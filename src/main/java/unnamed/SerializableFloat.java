/*
 * Holds one float in a Serializable box that prints as the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableFloat implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
