package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Serializes UnitValue as the object named "kotlin.Unit" through the delegate.
 */
public final class UnitValueSerializer implements ValueSerializer {
    public static final UnitValueSerializer INSTANCE;
    public ObjectInstanceSerializer delegate;

    @Override // unnamed.ValueSerializer
    public final Object deserialize(ValueNode decoder) {
        UnitValue unit = UnitValue.INSTANCE;
        this.delegate.deserialize(decoder);
        return unit;
    }

    @Override // unnamed.ValueSerializer
    public final TypeDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override // unnamed.ValueSerializer
    public final void serialize(ValueEncoder encoder, Object obj) {
        UnitValue value = (UnitValue) obj;
        this.delegate.serialize(encoder, value);
    }

    static {
        UnitValueSerializer serializer = new UnitValueSerializer();
        serializer.delegate = new ObjectInstanceSerializer(UnitValue.INSTANCE, "kotlin.Unit");
        // The fence publishes delegate before INSTANCE becomes visible.
        VarHandle.storeStoreFence();
        INSTANCE = serializer;
    }
}
