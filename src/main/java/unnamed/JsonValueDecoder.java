package unnamed;

/**
 * A decoder of the Json format (kotlinx JsonDecoder): it reads the next value as a whole element
 * tree and knows the format instance it reads for.
 */
public interface JsonValueDecoder extends ValueNode {
    ReadOnlyMapBase decodeJsonElement();

    ScopedFactoryBase getJson();

    default ReadOnlyMapBase readElement() {
        return decodeJsonElement();
    }
}
