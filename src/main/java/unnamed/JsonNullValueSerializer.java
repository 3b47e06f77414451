/*
 * Reads and writes the single null element; both directions first insist on a Json decoder or
 * encoder, so other formats fail before any value is touched.
 */
package unnamed;

/** Writes and reads the JSON null literal (kotlinx JsonNullSerializer). */
public final class JsonNullValueSerializer implements Serializer {
    public static final JsonNullValueSerializer INSTANCE = new JsonNullValueSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlinx.serialization.json.JsonNull", PrimitiveKind.STRING);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        // Called for its format check; the decoder it returns is not used.
        CommonUtilKt.asJsonDecoder(decoder);
        if (!decoder.isNullValue()) {
            throw new DetailedException("Expected 'null' literal");
        }
        return JsonNullValue.INSTANCE;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // After this check the encoder is cast to JsonOutput to write the literal.
        CommonUtilKt.checkJsonEncoder(encoder);
        ((JsonOutput) encoder).encodeNull();
    }
}
