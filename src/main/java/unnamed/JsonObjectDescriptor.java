package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Descriptor of a JSON object: a map of names to JSON elements (kotlinx JsonObjectDescriptor). Keys
 * and values alternate, so even element indices are keys and odd ones values.
 */
public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor instance = new JsonObjectDescriptor();

    @Override
    public final String getSerialName() {
        return "kotlinx.serialization.json.JsonObject";
    }

    @Override
    public final MatrixOps getKind() {
        return InsetsSide.RIGHT;
    }

    @Override
    public final int getElementsCount() {
        return 2;
    }

    @Override
    public final String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final int getElementIndex(String name) {
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a valid map index");
        }
    }

    @Override
    public final List getElementAnnotations(int index) {
        return Collections.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return index % 2 == 0 ? StringSerializer.descriptor : JsonElementSerializer.descriptor;
    }

    @Override
    public final boolean isElementOptional(int index) {
        return false;
    }
}
