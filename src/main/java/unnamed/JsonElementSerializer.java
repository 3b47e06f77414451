/*
 * Serializer for JSON element trees. Decoding hands off to the JSON decoder's readElement.
 * Encoding first checks the encoder, then passes the value to the serializer matching its concrete
 * node type: NullableLabel, ReadOnlyMap or ListHolder. Any other type goes to
 * Errors.throwUnsupported.
 */
package unnamed;

public final class JsonElementSerializer implements Serializer {


    public static final JsonElementSerializer instance = new JsonElementSerializer();

    public static final ClassDescriptor descriptor;

    @Override
    public Object deserialize(ValueNode decoder) {
        // Returns whatever element readElement produces, without inspecting it further.
        return CommonUtilKt.asJsonDecoder(decoder).readElement();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        ReadOnlyMapBase element = (ReadOnlyMapBase) value;
        // Null check, done before the encoder check or any writing.
        element.getClass();

        CommonUtilKt.checkJsonEncoder(encoder);

        // Dispatches on the concrete node type to its own serializer. Any other element subtype
        // is rejected as unsupported.
        if (element instanceof NullableLabel) {
            encoder.encodeSerializableValue(JsonPrimitiveValueSerializer.INSTANCE, element);
        } else if (element instanceof ReadOnlyMap) {
            // Each branch calls encodeSerializableValue on the same encoder with the original
            // element, so the chosen serializer writes the whole value.
            encoder.encodeSerializableValue(JsonObjectNodeSerializer.instance, element);
        } else if (element instanceof ListHolder) {
            encoder.encodeSerializableValue(ListSerializer.instance, element);
        } else {
            Errors.throwUnsupported();
        }
    }

    static {
        // Describes the element as SEALED with an empty array of fixed element descriptors, and
        // passes a SplashIconHook as the final argument.
        descriptor = CoreUtils.buildSerialDescriptor(
                "kotlinx.serialization.json.JsonElement",
                SealedKinds.SEALED,
                new SerialDescriptor[0],
                new SplashIconHook((byte) 17)
        );
    }
}
