package unnamed;

public final class JsonElementSerializer implements Serializer {


    public static final JsonElementSerializer instance = new JsonElementSerializer();

    public static final ClassDescriptor descriptor;

    /**
     * Requires a JSON decoder; the element is read as a whole.
     */
    @Override
    public Object deserialize(ValueNode decoder) {
        return CommonUtilKt.asJsonDecoder(decoder).readElement();
    }

    @Override
    public ParamItem getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(c90 encoder, Object value) {
        JsonNode element = (JsonNode) value;
        element.getClass();

        // Only a JSON encoder is accepted, and this check runs before dispatch.
        CommonUtilKt.checkJsonEncoder(encoder);

        // Dispatches on the concrete node type to its own serializer. Any other JsonNode subtype
        // is rejected as unsupported.
        if (element instanceof JsonPrimitiveNode) {
            encoder.o(zn.a, element);
        } else if (element instanceof JsonObjectNode) {
            encoder.o(JsonObjectNodeSerializer.instance, element);
        } else if (element instanceof JsonArrayNode) {
            encoder.o(xm.a, element);
        } else {
            Errors.throwUnsupported();
        }
    }

    static {
        descriptor = CoreUtils.buildSerialDescriptor(
                "kotlinx.serialization.json.JsonElement",
                SealedKinds.SEALED,
                new ParamItem[0],
                new SplashIconHook((byte) 17)
        );
    }
}
