/*
 * Serializer that converts a ListHolder to and from a list of JSON elements. deserialize decodes
 * the list with JsonElementSerializer and wraps it in a new ListHolder. serialize writes each item
 * as one element of a collection.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ListSerializer implements Serializer {
    public static final ListSerializer instance = new ListSerializer();
    public static final ListHolderDescriptor descriptor = ListHolderDescriptor.instance;

    @Override
    public final Object deserialize(ValueNode decoder) {
        CommonUtilKt.asJsonDecoder(decoder);
        List result = (List)(new JsonElementDecoder(JsonElementSerializer.instance)).decode(decoder);
        ListHolder holder = new ListHolder();
        holder.items = result;
        return holder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {

        ListHolder value = (ListHolder)obj;

        CommonUtilKt.checkJsonEncoder(encoder);
        JsonElementSerializer elementSerializer = JsonElementSerializer.instance;
        List items = value.items;
        // The collection descriptor comes from JsonElementSerializer.descriptor, and
        // requireNonNull throws if it is null.
        JsonElementEncoder composite = new JsonElementEncoder(Objects.requireNonNull(JsonElementSerializer.descriptor));
        // Size is read once and the loop pulls exactly that many items from the iterator, so the
        // list must not change while it is encoded.
        int size = items.size();
        Encoder beginCollection = encoder.beginCollection(composite);
        Iterator it = items.iterator();
        for (int i = 0; i < size; i++) {
            // Each item is written at its list index i as its element position.
            beginCollection.encodeElement(composite, i, elementSerializer, it.next());
        }
        beginCollection.endStructure(composite);
    }
}
