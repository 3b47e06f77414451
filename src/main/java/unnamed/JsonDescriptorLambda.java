/*
 * Hands out one element descriptor of the JSON element tree, picked by kind, so each serializer's
 * descriptor is read only when invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The deferred element descriptors of the JsonElement descriptor, by kind: 23 JsonPrimitive,
 * 24 JsonNull, 25 JsonLiteral, 26 JsonObject, 27 JsonArray.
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
        if (kind == 24) {
            return JsonNullValueSerializer.descriptor;
        }
        if (kind == 25) {
            return JsonLiteralValueSerializer.descriptor;
        }
        if (kind == 26) {
            return JsonObjectNodeSerializer.descriptor;
        }
        if (kind == 27) {
            return ListSerializer.descriptor;
        }
        // Kinds outside 23 to 27 have no descriptor here and throw.
        throw new IllegalStateException("no serializer in the tree for JSON descriptor kind " + kind);
    }
}
