/*
 * Writes a List by beginning a collection, encoding each element at its index with
 * elementSerializer, and ending the collection. Reading is left to CollectionReader.readList, with
 * readItem inserting each element at its index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Writes and reads an ArrayList element by element with one serializer (kotlinx ArrayListSerializer). */
public final class JsonElementDecoder extends CollectionReader {
    public final Serializer elementSerializer;
    public final JsonElementEncoder descriptor;

    public JsonElementDecoder(Serializer elementSerializer) {
        this.elementSerializer = elementSerializer;
        // The list descriptor wraps the element serializer's descriptor, so writing and reading
        // describe the same shape.
        this.descriptor = new JsonElementEncoder(elementSerializer.getDescriptor());
    }

    public Object decode(ValueNode decoder) {
        return readList(decoder);
    }

    /** Each element is inserted at its index. */
    @Override
    public void readItem(ValueAccessor out, int index, Object collection) {
        ((ArrayList) collection).add(index, out.getValueOrDefault(this.descriptor, index, this.elementSerializer, null));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        List list = (List) value;
        Encoder composite = encoder.beginCollection(this.descriptor);
        // Indices run from 0 to size minus 1, matching the positions readItem inserts at; an empty
        // list still begins and ends a collection.
        for (int i = 0; i < list.size(); i++) {
            composite.encodeElement(this.descriptor, i, this.elementSerializer, list.get(i));
        }
        composite.endStructure(this.descriptor);
    }
}
