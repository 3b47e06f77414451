package unnamed;

public final class JsonPrimitiveValueSerializer implements ValueSerializer {
    public static final JsonPrimitiveValueSerializer INSTANCE = new JsonPrimitiveValueSerializer();
    public static final ClassDescriptor descriptor = CoreUtils.buildDescriptor("kotlinx.serialization.json.JsonPrimitive", DescriptorKind.PRIMITIVE, new TypeDescriptor[0], new HookAction2((byte) 6));

    @Override // unnamed.ValueSerializer
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // unnamed.ValueSerializer
    public final Object deserialize(ValueNode decoder) {
        JsonValueDecoder asJsonDecoder = CommonUtilKt.asJsonDecoder(decoder);
        ReadOnlyMapBase element = asJsonDecoder.decodeJsonElement();
        if (element instanceof NullableLabel) {
            return (NullableLabel) element;
        }
        StringBuilder text = new StringBuilder("Unexpected JSON element, expected JsonPrimitive, had ");
        text.append(ClassWrapper.of(element.getClass()));
        String msg = text.toString();
        boolean debugMode = asJsonDecoder.getJson().configuration.verboseErrors;
        String debugString = debugMode ? ModuleUtils.abbreviateAround(element.toString(), -1).toString() : null;
        throw new DetailedException(ModuleUtils.buildJsonErrorMessage(-1, msg, null, null, debugString));
    }

    @Override // unnamed.ValueSerializer
    public final void serialize(ValueEncoder encoder, Object obj) {
        NullableLabel primitive = (NullableLabel) obj;
        CommonUtilKt.checkJsonEncoder(encoder);
        if (primitive instanceof JsonNullValue) {
            encoder.encodeSerializable(JsonNullValueSerializer.INSTANCE, JsonNullValue.INSTANCE);
        } else {
            encoder.encodeSerializable(JsonLiteralValueSerializer.INSTANCE, (TextValue) primitive);
        }
    }
}
