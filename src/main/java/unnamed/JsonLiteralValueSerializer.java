/*
 * Converts JSON literals between their element form and encoder calls. Reading asks the Json
 * decoder for a whole element and accepts it only when it is a TextValue. A null, object or array
 * therefore fails with an error that carries the element's text. Writing makes the narrowest
 * primitive encoder call the unquoted text allows and otherwise writes a string.
 */
package unnamed;

/**
 * Writes and reads a JSON literal (kotlinx JsonLiteralSerializer): a quoted one as a string, an
 * unquoted one as the first of long, double, boolean its text parses as, else as a string.
 */
public final class JsonLiteralValueSerializer implements Serializer {
    public static final JsonLiteralValueSerializer INSTANCE = new JsonLiteralValueSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        ReadOnlyMapBase element = CommonUtilKt.asJsonDecoder(decoder).decodeJsonElement();
        if (element instanceof TextValue) {
            return element;
        }
        throw new DetailedException(ModuleUtils.buildJsonErrorMessage(-1, "Unexpected JSON element, expected JsonLiteral, had " + ClassWrapper.of(element.getClass()), null, null, element.toString()));
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TextValue literal = (TextValue) value;
        CommonUtilKt.checkJsonEncoder(encoder);
        String text = literal.text;
        // Quoted text skips all parsing, so a quoted 42 stays a string. Traced: unquoted 4.5 fails
        // Long.parseLong and is written as a double, while unquoted true fails both number parses
        // before it becomes a boolean.
        if (!literal.quoted) {
            try {
                encoder.encodeLong(Long.parseLong(text));
                return;
            } catch (NumberFormatException notLong) {
            }
            try {
                encoder.encodeDouble(Double.parseDouble(text));
                return;
            } catch (NumberFormatException notDouble) {
            }
            if (text.equals("true") || text.equals("false")) {
                encoder.encodeBoolean(Boolean.parseBoolean(text));
                return;
            }
        }
        encoder.encodeString(text);
    }
}
