package unnamed;

/** Descriptor of an ArrayList of one element type (kotlinx ArrayListClassDesc). */
public final class JsonElementEncoder extends ArrayDescriptor {
    public JsonElementEncoder(SerialDescriptor elementDescriptor) {
        super("kotlin.collections.ArrayList", elementDescriptor);
    }
}
