/*
 * This is a contract with no behaviour of its own. Every read except getSize, clear and
 * createEmptyValue names its element by descriptor and index.
 */
package unnamed;

/**
 * Typed reads keyed by element index. Each takes the descriptor of the
 * structure being read.
 */
public interface ValueAccessor {
    char getChar(SerialDescriptor source, int index);

    String getString(SerialDescriptor descriptor, int index);

    int getInt(SerialDescriptor descriptor, int index);

    long getLong(SerialDescriptor descriptor, int index);

    float getFloat(SerialDescriptor source, int index);

    byte getByte(SerialDescriptor source, int index);

    ProfileInstallerCallback createEmptyValue();

    /**
     * Takes the Serializer that decodes the element and a default value, both untyped, so the
     * caller must cast the result.
     */
    Object getValueOrDefault(SerialDescriptor descriptor, int index, Serializer deserializer, Object defaultValue);

    int getSize(SerialDescriptor descriptor);

    double getDouble(SerialDescriptor source, int index);

    ValueNode getObject(SerialDescriptor source, int index);

    short getShort(SerialDescriptor source, int index);

    void clear(SerialDescriptor descriptor);

    boolean getBoolean(SerialDescriptor source, int index);
}
