package unnamed;

/**
 * Descriptor of an inline (value) class over one underlying value (copy of kotlinx
 * InlineClassDescriptor); the generator's only child is the underlying serializer.
 */
public final class TaggedDescriptor extends GeneratedSerialDescriptor {
    public TaggedDescriptor(String serialName, NodeWithChildren generator) {
        super(serialName, generator, 1);
    }

    @Override
    public final boolean isInline() {
        return true;
    }
}
