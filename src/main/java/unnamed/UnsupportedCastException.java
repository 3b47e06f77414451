/*
 * ClassCastException subtype that only passes its message to the superclass.
 */
package unnamed;

public final class UnsupportedCastException extends ClassCastException
{
    public UnsupportedCastException(final String message) {
        super(message);
    }
}
