/*
 * Node that only exposes its single child serializer, source; deserialize, serialize and
 * getDescriptor each throw IllegalStateException.
 */
package unnamed;

public final class SingleSerializerHandler implements NodeWithChildren {
    public Serializer source;

    @Override
    public final Object deserialize(ValueNode valueNode) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final Serializer[] getChildren() {
        // Returns a new one-element array on each call, and a null source gives an array holding
        // null.
        return new Serializer[]{this.source};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }
}
