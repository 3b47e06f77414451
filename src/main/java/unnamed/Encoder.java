package unnamed;

/**
 * Output side of a format (copy of kotlinx Encoder and CompositeEncoder merged): primitive writes,
 * and per-element writes inside a structure begun with beginStructure.
 */
public interface Encoder {
    void encodeBoolean(boolean value);

    void encodeByte(byte value);

    void encodeChar(char value);

    void encodeShort(short value);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeFloat(float value);

    void encodeDouble(double value);

    void encodeString(String value);

    Encoder encodeInline(SerialDescriptor descriptor);

    Encoder beginStructure(SerialDescriptor descriptor);

    /** beginStructure for a collection. */
    Encoder beginCollection(SerialDescriptor descriptor);

    /** Writes element index of the structure with the serializer (kotlinx encodeSerializableElement). */
    void encodeElement(SerialDescriptor descriptor, int index, Serializer serializer, Object value);

    void endStructure(SerialDescriptor descriptor);

    void encodeIntElement(SerialDescriptor descriptor, int index, int value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    void encodeSerializableValue(Serializer serializer, Object value);

    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    /**
     * Encoder for the inline value of element index.
     */
    Encoder encodeInlineElement(SerialDescriptor descriptor, int index);
}
