package unnamed;

/**
 * Writes and reads one type through an Encoder / ValueNode (copy of kotlinx KSerializer).
 */
public interface Serializer {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object value);

    Object deserialize(ValueNode decoder);
}
