package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The deferred element descriptors of the JsonElement descriptor, by kind: 23 JsonPrimitive,
 * 24 JsonNull, 25 JsonLiteral, 26 JsonObject, 27 JsonArray. Only JsonPrimitive's serializer is in
 * the tree; the other kinds fail until their serializers are.
 */
public final class JsonDescriptorLambda implements Function0 {
    public final byte kind;

    public JsonDescriptorLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 23) {
            return JsonPrimitiveValueSerializer.descriptor;
        }
        throw new IllegalStateException("no serializer in the tree for JSON descriptor kind " + kind);
    }
}
