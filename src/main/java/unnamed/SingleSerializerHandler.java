package unnamed;

/**
 * Exposes source as its only child. decode, encode and getDescriptor always throw
 * IllegalStateException.
 */
public final class SingleSerializerHandler implements NodeWithChildren {
    public Serializer source;

    @Override
    public final Object decode(ValueNode valueNode) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final Serializer[] getChildren() {
        return new Serializer[]{this.source};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void encode(Encoder encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }
}
