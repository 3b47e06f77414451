package unnamed;

/** Descriptor of a JSON array: a list of JSON elements (kotlinx JsonArrayDescriptor). */
public final class ListHolderDescriptor extends ArrayDescriptor {
    public static final ListHolderDescriptor instance = new ListHolderDescriptor();

    public ListHolderDescriptor() {
        super("kotlinx.serialization.json.JsonArray", JsonElementSerializer.descriptor);
    }
}
