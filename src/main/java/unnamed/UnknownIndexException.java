package unnamed;

/**
 * A decoder reported an element index the serializer does not know (kotlinx UnknownFieldException).
 */
public final class UnknownIndexException extends kotlinx.serialization.SerializationException {
    public UnknownIndexException(int index) {
        super("An unknown field for index " + index);
    }
}
