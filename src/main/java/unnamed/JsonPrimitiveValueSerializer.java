/*
 * Serializer for JSON primitives that works only through the JSON decoder and encoder. Decoding
 * reads a whole JSON element and returns it only when it is a NullableLabel; otherwise it throws
 * DetailedException naming the element's class. Encoding sends JsonNullValue to the null
 * serializer and every other primitive to the literal serializer. The descriptor is a string-kind
 * descriptor named for kotlinx.serialization's JsonPrimitive.
 */
package unnamed;

public final class JsonPrimitiveValueSerializer implements Serializer {
    public static final JsonPrimitiveValueSerializer INSTANCE = new JsonPrimitiveValueSerializer();
    public static final ClassDescriptor descriptor = CoreUtils.buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING, new SerialDescriptor[0], new EmptyDescriptorBuilder((byte) 6));

    @Override // unnamed.Serializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.Serializer
    public final Object deserialize(ValueNode decoder) {
        JsonValueDecoder asJsonDecoder = CommonUtilKt.asJsonDecoder(decoder);
        ReadOnlyMapBase element = asJsonDecoder.decodeJsonElement();
        if (element instanceof NullableLabel) {
            return (NullableLabel) element;
        }
        StringBuilder text = new StringBuilder("Unexpected JSON element, expected JsonPrimitive, had ");
        text.append(ClassWrapper.of(element.getClass()));
        String msg = text.toString();
        // The element's abbreviated text goes into the error message only when verboseErrors is
        // on; otherwise the message gets null in its place.
        boolean debugMode = asJsonDecoder.getJson().configuration.verboseErrors;
        String debugString = debugMode ? ModuleUtils.abbreviateAround(element.toString(), -1).toString() : null;
        throw new DetailedException(ModuleUtils.buildJsonErrorMessage(-1, msg, null, null, debugString));
    }

    @Override // unnamed.Serializer
    public final void serialize(Encoder encoder, Object obj) {
        NullableLabel primitive = (NullableLabel) obj;
        CommonUtilKt.checkJsonEncoder(encoder);
        // The null check comes first because the other branch casts to TextValue; any other
        // NullableLabel type would fail that cast with ClassCastException.
        if (primitive instanceof JsonNullValue) {
            encoder.encodeSerializableValue(JsonNullValueSerializer.INSTANCE, JsonNullValue.INSTANCE);
        } else {
            encoder.encodeSerializableValue(JsonLiteralValueSerializer.INSTANCE, (TextValue) primitive);
        }
    }
}
