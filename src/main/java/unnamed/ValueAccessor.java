package unnamed;

/**
 * Typed reads keyed by element index. Some take a ValueSource and others an ElementDescriptor, so
 * implementations must handle both.
 */
public interface ValueAccessor {
    char getChar(ValueSource source, int index);

    String getString(ElementDescriptor descriptor, int index);

    int getInt(ElementDescriptor descriptor, int index);

    long getLong(ElementDescriptor descriptor, int index);

    float getFloat(ValueSource source, int index);

    byte getByte(ValueSource source, int index);

    ProfileInstallerCallback createEmptyValue();

    Object getValueOrDefault(ElementDescriptor descriptor, int index, Serializer deserializer, Object defaultValue);

    int getSize(ElementDescriptor descriptor);

    double getDouble(ValueSource source, int index);

    ValueNode getObject(ValueSource source, int index);

    short getShort(ValueSource source, int index);

    void clear(ElementDescriptor descriptor);

    boolean getBoolean(ValueSource source, int index);
}
