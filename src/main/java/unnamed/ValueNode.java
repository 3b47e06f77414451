/*
 * Read access to one decoded value: typed accessors, a null check, and descriptor-based enum and
 * field lookups; accept passes the node to a Serializer.
 */
package unnamed;

public interface ValueNode {
    default Object accept(Serializer visitor) {
        return visitor.deserialize(this);
    }

    ValueAccessor resolve(SerialDescriptor enumDescriptor);

    double asDouble();

    long asLong();

    boolean asBoolean();

    boolean isNullValue();

    char asChar();

    int asInt();

    byte asByte();

    ValueNode withKey(SerialDescriptor fieldDescriptor);

    short asShort();

    String asString();

    float asFloat();
}
